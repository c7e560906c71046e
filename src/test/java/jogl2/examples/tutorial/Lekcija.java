package jogl2.examples.tutorial;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Pokrece lekciju u zasebnom JVM-u preko njenog main-a, pritiska tastere u njenom prozoru
 * (xdotool) i cita sliku sa ekrana; prozor se otvara u gornjem levom uglu.
 */
class Lekcija implements AutoCloseable {
	private final Process proces;
	private final File izlaz;
	private final String prozor;
	private final Robot robot = new Robot();

	Lekcija(Class<?> program, String naslov, File radniDirektorijum) throws Exception {
		izlaz = File.createTempFile("lekcija", ".log");
		izlaz.deleteOnExit();
		proces = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), program.getName())
				.directory(radniDirektorijum).redirectErrorStream(true).redirectOutput(izlaz).start();
		String id = null;
		for (long kraj = System.currentTimeMillis() + 30000; id == null && System.currentTimeMillis() < kraj; Thread.sleep(200)) {
			Process search = new ProcessBuilder("xdotool", "search", "--name", naslov).start();
			id = new BufferedReader(new InputStreamReader(search.getInputStream())).readLine();
			search.waitFor();
		}
		if (id == null) {
			proces.destroyForcibly();
			throw new IllegalStateException("nema prozora " + naslov + ":\n" + izlaz());
		}
		prozor = id;
	}

	Lekcija(Class<?> program, String naslov) throws Exception {
		this(program, naslov, new File("."));
	}

	/** Salje tastere (imena po xdotool-u) prozoru lekcije, jedan za drugim. */
	void pritisni(String... tasteri) throws Exception {
		List<String> komanda = new ArrayList<>(Arrays.asList("xdotool", "key", "--window", prozor, "--delay", "10"));
		komanda.addAll(Arrays.asList(tasteri));
		new ProcessBuilder(komanda).redirectError(new File("/dev/null")).start().waitFor();
	}

	void pritisni(int puta, String taster) throws Exception {
		String[] tasteri = new String[puta];
		Arrays.fill(tasteri, taster);
		pritisni(tasteri);
	}

	/** Da li je tacka (x, y) prozora boje (r, g, b), do na 12 po kanalu. */
	boolean jeBoje(int x, int y, int r, int g, int b) {
		Color c = robot.getPixelColor(x, y);
		return Math.abs(c.getRed() - r) <= 12 && Math.abs(c.getGreen() - g) <= 12 && Math.abs(c.getBlue() - b) <= 12;
	}

	/** Slika pravougaonika prozora, kad se dva uzastopna snimka poklope. */
	List<Integer> snimak(int x, int y, int sirina, int visina) {
		List<Integer> prethodni = null;
		for (long kraj = System.currentTimeMillis() + 10000; System.currentTimeMillis() < kraj;) {
			int[] tacke = robot.createScreenCapture(new Rectangle(x, y, sirina, visina)).getRGB(0, 0, sirina, visina, null, 0, sirina);
			List<Integer> tekuci = new ArrayList<>();
			for (int t : tacke)
				tekuci.add(t);
			if (tekuci.equals(prethodni))
				return tekuci;
			prethodni = tekuci;
			robot.delay(300);
		}
		return prethodni;
	}

	/** Broj tacaka boje menija (crvene na beloj ili crnoj podlozi) u pravougaoniku. */
	long tacakaMenija(int x, int y, int sirina, int visina) {
		return snimak(x, y, sirina, visina).stream().filter(t -> (t >> 16 & 255) > 200 && (t >> 8 & 255) < 150).count();
	}

	/** Ceka do 20 s da uslov bude ispunjen. */
	static boolean sacekaj(BooleanSupplier uslov) throws InterruptedException {
		for (long kraj = System.currentTimeMillis() + 20000; System.currentTimeMillis() < kraj; Thread.sleep(100))
			if (uslov.getAsBoolean())
				return true;
		return uslov.getAsBoolean();
	}

	/** Izlazni kod programa, ili -1 ako nije zavrsio za 20 s. */
	int zavrsetak() throws InterruptedException {
		return proces.waitFor(20, TimeUnit.SECONDS) ? proces.exitValue() : -1;
	}

	boolean radi() {
		return proces.isAlive();
	}

	/** Sve sto je program ispisao. */
	String izlaz() throws Exception {
		return new String(Files.readAllBytes(izlaz.toPath()), "UTF-8");
	}

	@Override
	public void close() throws Exception {
		proces.destroy();
		if (!proces.waitFor(10, TimeUnit.SECONDS))
			proces.destroyForcibly().waitFor();
	}
}
