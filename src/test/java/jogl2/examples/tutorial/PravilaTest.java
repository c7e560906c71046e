package jogl2.examples.tutorial;

import static jogl2.examples.tutorial.Lekcija.sacekaj;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** Pravila na koja se oslanjaju poslovi lekcija. */
public class PravilaTest {

	@Test
	public void faktorSePosleOneMinusDstAlphaVracaNaZero() throws Exception {
		try (Lekcija lekcija = new Lekcija(Stapanje_5.class, "Stapanje")) {
			assertTrue(sacekaj(() -> lekcija.jeBoje(440, 240, 0, 0, 0)));
			// svaki faktor se iscrta; deveti pritisak posle osam faktora je opet ONE
			for (int i = 0; i < 9; i++) {
				lekcija.pritisni("F1");
				Thread.sleep(150);
			}
			assertTrue(sacekaj(() -> lekcija.jeBoje(440, 240, 255, 0, 0)));
		}
	}

	@Test
	public void ugaoVidnogPoljaOstajeIzmedju1I179() throws Exception {
		ugaoOstajeUGranicama(Stapanje_5.class, "Stapanje", 60);
		ugaoOstajeUGranicama(Ogledalo_6.class, "Ogledalo", 90);
	}

	/**
	 * Sa ugla pocetni - 10 ide se do donje granice, pa 185 puta gore, do gornje: samo kada obe
	 * granice drze, isti broj koraka nazad vraca istu sliku.
	 */
	private void ugaoOstajeUGranicama(Class<?> program, String naslov, int pocetni) throws Exception {
		try (Lekcija lekcija = new Lekcija(program, naslov)) {
			assertTrue(sacekaj(() -> lekcija.jeBoje(5, 450, 255, 255, 255)));
			lekcija.pritisni(10, "Left");
			List<Integer> slika = lekcija.snimak(0, 0, 600, 500);
			lekcija.pritisni(pocetni, "Left");
			lekcija.pritisni(185, "Right");
			lekcija.pritisni(179 - (pocetni - 10), "Left");
			assertTrue(naslov, sacekaj(() -> lekcija.snimak(0, 0, 600, 500).equals(slika)));
		}
	}

	@Test
	public void bezTekstureSeIspisujeGreskaICrtaBezNje() throws Exception {
		File prazan = Files.createTempDirectory("bez-slike").toFile();
		try (Lekcija lekcija = new Lekcija(Stapanje_5.class, "Stapanje", prazan)) {
			assertTrue(sacekaj(() -> lekcija.jeBoje(320, 280, 178, 178, 178)));
			lekcija.pritisni("4");
			// beli kvadrat bez teksture, stopljen sa ZERO, ZERO
			assertTrue(sacekaj(() -> lekcija.jeBoje(500, 250, 0, 0, 0)));
			assertTrue(lekcija.izlaz().contains("FileNotFoundException"));
		} finally {
			prazan.delete();
		}
	}
}
