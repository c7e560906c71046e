package jogl2.examples.tutorial;

import static jogl2.examples.tutorial.Lekcija.sacekaj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Stapanje5Test {
	private Lekcija lekcija;

	@Before
	public void pokreni() throws Exception {
		lekcija = new Lekcija(Stapanje_5.class, "Stapanje");
		// sivi kvadrat, levo od plavog
		assertTrue(sacekaj(() -> lekcija.jeBoje(320, 280, 178, 178, 178)));
	}

	@After
	public void zatvori() throws Exception {
		lekcija.close();
	}

	@Test
	public void pocetniModStapaSaNulom() {
		// ZERO i ZERO: crveni, zeleni i plavi kvadrat su crni
		assertTrue(lekcija.jeBoje(440, 240, 0, 0, 0));
		assertTrue(lekcija.jeBoje(600, 240, 0, 0, 0));
		assertTrue(lekcija.jeBoje(500, 450, 0, 0, 0));
		assertTrue(lekcija.jeBoje(950, 550, 255, 255, 255));
		for (int red = 1; red <= 5; red++)
			assertTrue("red menija " + red, lekcija.tacakaMenija(0, 40 * red - 25, 210, 25) > 50);
	}

	@Test
	public void f1If2MenjajuFaktore() throws Exception {
		lekcija.pritisni("F1");
		// ONE, ZERO: crveni kvadrat je cisto crven
		assertTrue(sacekaj(() -> lekcija.jeBoje(440, 240, 255, 0, 0)));
		lekcija.pritisni("F2");
		// ONE, ONE: crvena se dodaje sivoj ispod
		assertTrue(sacekaj(() -> lekcija.jeBoje(440, 240, 255, 178, 178)));
		// mod 3 ne zavisi od faktora, pa se menja samo meni
		lekcija.pritisni("3");
		assertTrue(sacekaj(() -> lekcija.jeBoje(500, 250, 128, 128, 128)));
		for (String taster : new String[] { "F1", "F2" }) {
			List<Integer> pre = lekcija.snimak(0, 0, 1000, 600);
			lekcija.pritisni(taster);
			assertTrue(taster, sacekaj(() -> !lekcija.snimak(0, 0, 1000, 600).equals(pre)));
		}
	}

	@Test
	public void modoviOd1Do4() throws Exception {
		lekcija.pritisni("2");
		// kvadrat od bele do crne preko centra, stopljen sa ZERO, ZERO
		assertTrue(sacekaj(() -> lekcija.jeBoje(500, 250, 0, 0, 0)));
		// "Stapanje: ON" je kraci od "OFF", pa iza njega nema slova menija
		assertEquals(0, lekcija.tacakaMenija(232, 175, 16, 25));
		// SRC_ALPHA, ONE_MINUS_SRC_ALPHA, pa tekstura bez stapanja
		lekcija.pritisni("F1", "F1", "F1", "F1", "F2", "F2", "F2", "F2", "F2", "3");
		assertTrue(sacekaj(() -> lekcija.jeBoje(295, 505, 128, 128, 128)));
		assertTrue(lekcija.jeBoje(705, 95, 128, 128, 128));
		assertTrue("OFF u modu 3", lekcija.tacakaMenija(232, 175, 16, 25) > 0);
		lekcija.pritisni("4");
		// alfa raste od donjeg levog do gornjeg desnog ugla teksture
		assertTrue(sacekaj(() -> lekcija.jeBoje(295, 505, 255, 255, 255)));
		assertTrue(lekcija.jeBoje(705, 95, 128, 128, 128));
		assertEquals(0, lekcija.tacakaMenija(232, 175, 16, 25));
	}

	@Test
	public void leviIDesniMenjajuUgaoVidnogPolja() throws Exception {
		// broj na kraju prvog reda menija
		List<Integer> ugao = lekcija.snimak(786, 15, 60, 25);
		lekcija.pritisni(10, "Right");
		// sire polje (70) smanjuje sivi kvadrat
		assertTrue(sacekaj(() -> lekcija.jeBoje(300, 350, 255, 255, 255)));
		assertTrue("meni", !lekcija.snimak(786, 15, 60, 25).equals(ugao));
		lekcija.pritisni(20, "Left");
		// uze polje (50) ga uvecava
		assertTrue(sacekaj(() -> lekcija.jeBoje(270, 350, 178, 178, 178)));
	}

	@Test
	public void escZavrsavaProgram() throws Exception {
		lekcija.pritisni("Escape");
		assertEquals(0, lekcija.zavrsetak());
	}
}
