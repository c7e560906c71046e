/*
 * Runs the Ogledalo_6 lesson in its own JVM through Lekcija and checks it only through screen
 * pixels and key presses. Before each test it waits for the reflected cube's green face and saves
 * a full 600x500 screenshot, and after each test it closes the process. Tests then compare later
 * snapshots with that reference.
 */
package jogl2.examples.tutorial;

import static jogl2.examples.tutorial.Lekcija.sacekaj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class Ogledalo6Test {
	private Lekcija lekcija;
	private List<Integer> pocetna;

	@Before
	public void pokreni() throws Exception {
		lekcija = new Lekcija(Ogledalo_6.class, "Ogledalo");
		// zelena strana odrazene kocke u ogledalu
		assertTrue(sacekaj(() -> lekcija.jeBoje(405, 125, 0, 255, 0)));
		// Reference image: the key tests and menjaSeIVracaSe compare later snapshots against it to
		// prove a key changed the view or restored it exactly.
		pocetna = lekcija.snimak(0, 0, 600, 500);
	}

	@After
	public void zatvori() throws Exception {
		lekcija.close();
	}

	@Test
	public void ogledaloOdrazavaScenuSamoUnutarSebe() {
		assertTrue("kocka", lekcija.jeBoje(220, 205, 178, 0, 255));
		assertTrue("podloga", lekcija.jeBoje(300, 400, 68, 153, 68));
		assertTrue("ogledalo", lekcija.jeBoje(540, 80, 229, 229, 229));
		// odrazena podloga bi ovde izasla iz ogledala da je ne zadrzi stencil
		assertTrue("stencil", lekcija.jeBoje(580, 150, 255, 255, 255));
	}

	@Test
	public void tasteri0Do4PomerajuPosmatraca() throws Exception {
		List<List<Integer>> slike = new ArrayList<>();
		slike.add(pocetna);
		for (String taster : new String[] { "1", "2", "3", "4", "0" }) {
			List<Integer> prethodna = slike.get(slike.size() - 1);
			lekcija.pritisni(taster);
			// Waiting for a change from the previous image before taking the next snapshot keeps a
			// stale, not-yet-redrawn frame from being stored under the wrong key.
			assertTrue(taster, sacekaj(() -> !lekcija.snimak(0, 0, 600, 500).equals(prethodna)));
			slike.add(lekcija.snimak(0, 0, 600, 500));
		}
		// After "0", slike holds six images and index 5 must equal index 0. Exactly 5 distinct
		// images then means keys 1 to 4 each gave a different view.
		assertTrue("0", pocetna.equals(slike.get(5)));
		assertEquals(5, new HashSet<>(slike).size());
	}

	@Test
	public void goreIDoleOkrecuKockeIOgledalo() throws Exception {
		// ogledalo se okrece ulevo; ugao u drugom redu menija je van prozora sirine 600
		menjaSeIVracaSe("Up", "Down", () -> lekcija.jeBoje(360, 100, 230, 230, 230));
	}

	@Test
	public void leviIDesniMenjajuUgaoVidnogPolja() throws Exception {
		List<Integer> meni = lekcija.snimak(0, 4, 600, 18);
		menjaSeIVracaSe("Left", "Right", () -> !lekcija.snimak(0, 4, 600, 18).equals(meni));
	}

	/** Deset pritisaka pomera kocke i ispunjava uslov; deset suprotnih vraca pocetnu sliku. */
	private void menjaSeIVracaSe(String taster, String suprotni, BooleanSupplier posle) throws Exception {
		List<Integer> kocke = lekcija.snimak(150, 150, 150, 120);
		lekcija.pritisni(10, taster);
		assertTrue("kocke", sacekaj(() -> !lekcija.snimak(150, 150, 150, 120).equals(kocke)));
		assertTrue(posle.getAsBoolean());
		lekcija.pritisni(10, suprotni);
		// The whole window is compared, not just the cube area, so the menu and mirror must also
		// be back exactly as they started.
		assertTrue(sacekaj(() -> lekcija.snimak(0, 0, 600, 500).equals(pocetna)));
	}

	@Test
	public void escZavrsavaProgram() throws Exception {
		lekcija.pritisni("Escape");
		assertEquals(0, lekcija.zavrsetak());
	}
}
