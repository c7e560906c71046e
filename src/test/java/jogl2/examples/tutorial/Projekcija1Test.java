/*
 * Runs the Projekcija_1 lesson through Lekcija, waiting for the purple front face of the first
 * cube before each test and closing the process after each. Pixel (50,100) serves as the mode
 * marker: white in orthographic view, purple in perspective.
 */
package jogl2.examples.tutorial;

import static jogl2.examples.tutorial.Lekcija.sacekaj;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Projekcija1Test {
	private Lekcija lekcija;

	@Before
	public void pokreni() throws Exception {
		lekcija = new Lekcija(Projekcija_1.class, "Projekcija");
		// prednja (ljubicasta) strana prve kocke
		assertTrue(sacekaj(() -> lekcija.jeBoje(180, 280, 178, 0, 255)));
	}

	@After
	public void zatvori() throws Exception {
		lekcija.close();
	}

	@Test
	public void pocetnaSlikaJeOrtografska() {
		// ortografski, 60 tacaka po jedinici: kocke ivica 2, 3 i 1 ne zavise od udaljenosti
		assertTrue(lekcija.jeBoje(420, 580, 178, 0, 255));
		assertTrue(lekcija.jeBoje(393, 253, 178, 0, 255));
		assertTrue(lekcija.jeBoje(385, 253, 255, 255, 255));
		assertTrue(lekcija.jeBoje(50, 100, 255, 255, 255));
		assertTrue("meni", lekcija.tacakaMenija(0, 0, 600, 25) > 100);
	}

	@Test
	public void leviIDesniMenjajuProjekciju() throws Exception {
		// Right half of the menu strip, captured so the change of the projection label can be
		// detected.
		List<Integer> meni = lekcija.snimak(300, 0, 300, 25);
		lekcija.pritisni("Right");
		// u perspektivi bliza kocka prekriva gornji levi ugao
		assertTrue(sacekaj(() -> lekcija.jeBoje(50, 100, 178, 0, 255)));
		assertTrue("meni", !lekcija.snimak(300, 0, 300, 25).equals(meni));
		lekcija.pritisni("Left");
		assertTrue(sacekaj(() -> lekcija.jeBoje(50, 100, 255, 255, 255)));
		assertTrue("meni", sacekaj(() -> lekcija.snimak(300, 0, 300, 25).equals(meni)));
	}

	@Test
	public void escZaustavljaAnimacijuAProzorOstaje() throws Exception {
		lekcija.pritisni("Right");
		assertTrue(sacekaj(() -> lekcija.jeBoje(50, 100, 178, 0, 255)));
		// After Escape, Left must no longer switch back. The one-second sleep gives any redraw
		// time to happen before the process is checked as alive and the pixel as still purple.
		lekcija.pritisni("Escape");
		lekcija.pritisni("Left");
		Thread.sleep(1000);
		assertTrue(lekcija.radi());
		assertTrue(lekcija.jeBoje(50, 100, 178, 0, 255));
	}
}
