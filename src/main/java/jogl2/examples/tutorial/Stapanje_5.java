package jogl2.examples.tutorial;

import com.jogamp.newt.event.KeyEvent;
import com.jogamp.newt.event.KeyListener;
import com.jogamp.newt.event.WindowAdapter;
import com.jogamp.newt.event.WindowEvent;
import com.jogamp.newt.opengl.GLWindow;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.util.FPSAnimator;
import com.jogamp.opengl.util.awt.TextRenderer;

import de.matthiasmann.twl.utils.PNGDecoder;

import java.awt.Font;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

/**
 * Blending
 * 
 */
public class Stapanje_5 implements GLEventListener, KeyListener {

	private final GLWindow prozor;
	private static final String NASLOV = "(5) Stapanje";

	// Pocetne dimenzije prozora
	private int sirinaProzora = 1000;
	private int visinaProzora = 600;
	float proporcijaProzora;

	private static final int FPS = 60; // frejmova u sekundi tj. zeljeni FPS

	private final FPSAnimator animator;

	private TextRenderer txtRenderer;

	/**
	 * Opengl Utility Library
	 */
	private GLU glu;

	/**
	 * Promenljiva koja oznacava da je doslo do promene vidnog polja
	 */
	private volatile boolean promenaProjekcije = false;
	private int tekuciUgaoVidnogPolja = 60;

	/**
	 * Must stay in the same order and length as BLEND_FUNC; both are read with one index.
	 */
	private static final String[] BLEND_FUNC_NAMES = { "ZERO", "ONE",
			"SRC_COLOR", "ONE_MINUS_SRC_COLOR", "SRC_ALPHA",
			"ONE_MINUS_SRC_ALPHA", "DST_ALPHA", "ONE_MINUS_DST_ALPHA", };
	private static final int[] BLEND_FUNC = { GL.GL_ZERO, GL.GL_ONE,
			GL.GL_SRC_COLOR, GL.GL_ONE_MINUS_SRC_COLOR, GL.GL_SRC_ALPHA,
			GL.GL_ONE_MINUS_SRC_ALPHA, GL.GL_DST_ALPHA, GL.GL_ONE_MINUS_DST_ALPHA, };

	private static final String[] BLEND_STATE = { "OFF", "ON" };
	private int mod = 1;
	private int blendState = 1;

	private final int[] textureID = new int[1];
	private int srcFunc = 0;
	private int dstFunc = 0;

	private ByteBuffer pixelData;
	private int imageWidth;
	private int imageHeight;

	public Stapanje_5() {

		// inicijalizacija OpenGLa
		GLProfile glp = GLProfile.getDefault();
		GLCapabilities caps = new GLCapabilities(glp);

		// broj bitova za alfa kanal
		caps.setAlphaBits(0);

		caps.setDepthBits(24);
		// ukljuci double buffer
		caps.setDoubleBuffered(true);

		// inicijalizacija prozora i OpenGL contexta
		prozor = GLWindow.create(caps);

		// kreiranje animatora
		animator = new FPSAnimator(prozor, FPS, true);

		// listener za prozor (izlaz iz programa)
		prozor.addWindowListener(new WindowAdapter() {
			/**
			 * windowDestroyNotify se poziva pre gasenja prozora
			 */
			@Override
			public void windowDestroyNotify(WindowEvent event) {
				// Ends the JVM, which also stops the animator thread.
				System.exit(0);
			}
		});

		// ukljuci listener reagovanje na promenu dimenzija i listener za renderovanje
		prozor.addGLEventListener(this);

		prozor.addKeyListener(this);

		prozor.setSize(sirinaProzora, visinaProzora);
		prozor.setTitle(NASLOV);

		prozor.setVisible(true);

		// pokretanje potprograma za renderovanje unutar petlje
		animator.start();

	}

	/**
	 * Funkcija definise transformaciju projekcije
	 *
	 * @param drawable
	 */
	public void postaviProjekciju(GLAutoDrawable drawable) {

		// dobavi OpenGL kontekst
		GL2 gl = drawable.getGL().getGL2();
		// transformacije koje utiraju na matricu projekcije, sve naredne matricne
		// operacije ce dirati matricu projekcije sve dok se ne
		// eksplicitno prebaci na neku drugu operaciju
		gl.glMatrixMode(gl.GL_PROJECTION);
		gl.glLoadIdentity(); // ucitaj jedinicnu matricu

		// Projekcija je upravljana pogledom kroz tacku u prsoru
		glu.gluPerspective(tekuciUgaoVidnogPolja, // ugao vidnog polja po zeljenoj osi (po y osi) u stepenima
				proporcijaProzora, // sirina/visina
				1.0f, // blizina clipping ravni
				40.0f); // udaljenost clipping ravni

		// vrati na matricni mod rada
		gl.glMatrixMode(gl.GL_MODELVIEW);
	}

	/**
	 * poziva se nakon kreiranja GL contexta
	 *
	 * @param drawable
	 */
	@Override
	public void init(GLAutoDrawable drawable) {

		// dobavi OpenGL graficki kontekst
		GL2 gl = drawable.getGL().getGL2();

		// definise boju kojom se iscrtava pozadina
		// boje se zadaju kao crveno-zelena-plava-alfa komponenta (RGBA) u opsegu [0,1]
		gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);

		// Color Shading
		gl.glShadeModel(GL2.GL_SMOOTH);

		// poligoni se popunjavaju sa obe strane
		gl.glPolygonMode(gl.GL_FRONT_AND_BACK, gl.GL_FILL);

		// Depth testiranje
		gl.glEnable(GL.GL_DEPTH_TEST);

		txtRenderer = new TextRenderer(new Font("SansSerif", Font.BOLD, 30));

		glu = GLU.createGLU(gl);

		// Path is relative to the working directory. If loading fails, no texture is generated,
		// textureID[0] stays 0, and modes 3 and 4 bind texture 0.
		LoadGLTexture(drawable, "src/slike/sah.png", textureID);
	}

	/*
	 * Poziva se neposredno pre gasenja prozora. Mesto za dealokaciju resursa
	 */
	public void dispose(GLAutoDrawable drawable) {
		GL2 gl = drawable.getGL().getGL2();

		// Deleting name 0, left when loading failed, is ignored by GL.
		gl.glDeleteTextures(1, IntBuffer.wrap(textureID));
	}

	/**
	 * poziva se svaki frejm. Ovde definisete kako i od cega se crta slika
	 *
	 * @param drawable
	 */
	@Override
	public void display(GLAutoDrawable drawable) {

		// dobavi OpenGL graficki kontekst
		GL2 gl = drawable.getGL().getGL2();

		// reinicijalizuj prozor bojom za pozadinu
		// bitovi definisu sta treba da se resetuje ovde su to boja i depth bafer
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);

		// Reset each frame so translations do not accumulate across frames.
		gl.glMatrixMode(gl.GL_MODELVIEW);
		gl.glLoadIdentity(); // ucitaj jedinicnu matricu gledanja

		switch (mod) {
		case 1:
		case 2:
			gl.glActiveTexture(GL.GL_TEXTURE0);
			gl.glDisable(GL2.GL_TEXTURE_2D);

			// The gray quad is drawn unblended, so its 0.5 alpha has no effect and it serves as
			// the destination color.
			gl.glDisable(GL2.GL_BLEND);

			gl.glTranslatef(0.0f, 0.0f, -6.0f);

			gl.glBegin(gl.GL_QUADS);
			{
				gl.glColor4f(0.7f, 0.7f, 0.7f, 0.5f);
				gl.glVertex3f(-2.5f, -2.5f, 0.0f);

				gl.glVertex3f(2.5f, -2.5f, 0.0f);

				gl.glVertex3f(2.5f, 2.5f, 0.0f);

				gl.glVertex3f(-2.5f, 2.5f, 0.0f);
			}
			gl.glEnd();

			gl.glEnable(GL2.GL_BLEND);

			gl.glBlendFunc(BLEND_FUNC[srcFunc], BLEND_FUNC[dstFunc]);

			// Each translate accumulates. The colored quads sit at z = -5.5 and the mode 2 quad at
			// z = -5, so they pass the depth test over the gray quad.
			gl.glTranslatef(0.0f, 0.0f, 0.5f);
			gl.glBegin(gl.GL_QUADS);
			{
				// Each quad ramps alpha 0, 0.33, 0.67, 1 over its corners. Smooth shading
				// interpolates it, showing how the chosen factors weight source and destination.
				gl.glColor4f(1.0f, 0.0f, 0.0f, 0.0f);
				gl.glVertex3f(-3.0f, 0.5f, 0.0f);

				gl.glColor4f(1.0f, 0.0f, 0.0f, 0.33f);
				gl.glVertex3f(-0.5f, 0.5f, 0.0f);

				gl.glColor4f(1.0f, 0.0f, 0.0f, 0.67f);
				gl.glVertex3f(-0.5f, 3.0f, 0.0f);

				gl.glColor4f(1.0f, 0.0f, 0.0f, 1.0f);
				gl.glVertex3f(-3.0f, 3.0f, 0.0f);

				gl.glColor4f(0.0f, 1.0f, 0.0f, 0.0f);
				gl.glVertex3f(0.5f, 0.5f, 0.0f);

				gl.glColor4f(0.0f, 1.0f, 0.0f, 0.33f);
				gl.glVertex3f(3.0f, 0.5f, 0.0f);

				gl.glColor4f(0.0f, 1.0f, 0.0f, 0.67f);
				gl.glVertex3f(3.0f, 3.0f, 0.0f);

				gl.glColor4f(0.0f, 1.0f, 0.0f, 1.0f);
				gl.glVertex3f(0.5f, 3.0f, 0.0f);

				gl.glColor4f(0.0f, 0.0f, 1.0f, 0.0f);
				gl.glVertex3f(-1.25f, -2.5f, 0.0f);

				gl.glColor4f(0.0f, 0.0f, 1.0f, 0.33f);
				gl.glVertex3f(1.25f, -2.5f, 0.0f);

				gl.glColor4f(0.0f, 0.0f, 1.0f, 0.67f);
				gl.glVertex3f(1.25f, 0.0f, 0.0f);

				gl.glColor4f(0.0f, 0.0f, 1.0f, 1.0f);
				gl.glVertex3f(-1.25f, 0.0f, 0.0f);
			}
			gl.glEnd();

			if (mod == 2) {
				gl.glTranslatef(0.0f, 0.0f, 0.5f);
				gl.glBegin(gl.GL_QUADS);
				{
					// glColor3f sets alpha to 1, so this gradient quad blends with full source
					// alpha.
					gl.glColor3f(1.0f, 1.0f, 1.0f);
					gl.glVertex3f(-1.5f, -1.5f, 0.0f);

					gl.glVertex3f(1.5f, -1.5f, 0.0f);

					gl.glColor3f(0.0f, 0.0f, 0.0f);
					gl.glVertex3f(1.5f, 1.5f, 0.0f);

					gl.glVertex3f(-1.5f, 1.5f, 0.0f);
				}
				gl.glEnd();
			}

			gl.glDisable(GL2.GL_BLEND);

			break;
		case 3:
		case 4:
			gl.glActiveTexture(GL.GL_TEXTURE0);
			gl.glBindTexture(GL.GL_TEXTURE_2D, textureID[0]);
			gl.glEnable(GL2.GL_TEXTURE_2D);

			switch (mod) {
			case 3:
				gl.glDisable(GL2.GL_BLEND);
				break;

			case 4:
				gl.glBlendFunc(BLEND_FUNC[srcFunc], BLEND_FUNC[dstFunc]);
				gl.glEnable(GL2.GL_BLEND);
				break;
			}

			gl.glBegin(gl.GL_QUADS);
			{
				// White color, so under the default texture environment the texel color and its
				// alpha reach blending unchanged.
				gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

				gl.glTexCoord2f(0.0f, 0.0f);
				gl.glVertex3f(-2.5f, -2.5f, -6.0f);

				gl.glTexCoord2f(1.0f, 0.0f);
				gl.glVertex3f(2.5f, -2.5f, -6.0f);

				gl.glTexCoord2f(1.0f, 1.0f);
				gl.glVertex3f(2.5f, 2.5f, -6.0f);

				gl.glTexCoord2f(0.0f, 1.0f);
				gl.glVertex3f(-2.5f, 2.5f, -6.0f);
			}
			gl.glEnd();

			break;
		}

		// keyPressed runs without a current GL context, so it only sets the flag. The projection
		// is rebuilt here, and the new angle shows from the next frame.
		if (promenaProjekcije) {
			promenaProjekcije = false;
			postaviProjekciju(drawable);
		}

		ispisiMeni(drawable);
	}

	/**
	 * kada se promeni velicina prozora ova funkcija se poziva i prosledjuju njoj
	 * nove dimenzije iscrtavanja
	 *
	 * @param drawable
	 * @param x        pocetna kordinata iscrtavanja po x osi
	 * @param y        pocetna kordinata iscrtavanja po y osi
	 * @param width    zeljena sirina prozora
	 * @param height   zeljena visina prozora
	 */
	@Override
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		GL2 gl = drawable.getGL().getGL2();

		gl.glViewport(x, y, width, height);

		sirinaProzora = width;
		visinaProzora = height;

		// 1.0f forces float division: 1000/600 gives 1.667, not 1. A height of 0 gives Infinity,
		// not an exception.
		proporcijaProzora = 1.0f * sirinaProzora / visinaProzora;

		postaviProjekciju(drawable);
	}

	/**
	 * Obrada dogadjaja na tastaturi
	 *
	 * @param e
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_ESCAPE:
			System.exit(0);
			break;
		case KeyEvent.VK_1:
		case KeyEvent.VK_2:
		case KeyEvent.VK_3:
		case KeyEvent.VK_4:
			// NEWT key codes for the digit keys equal their characters '1'..'4', so subtracting
			// '0' gives mode 1 to 4.
			mod = e.getKeyCode() - '0';

			if (mod == 3) {
				blendState = 0;
			} else {
				blendState = 1;
			}
			break;
		case KeyEvent.VK_F1:
			// Wraps after the last factor (7 -> 0). The same index selects the name in
			// BLEND_FUNC_NAMES.
			srcFunc = (srcFunc + 1) % BLEND_FUNC.length;
			break;
		case KeyEvent.VK_F2:
			dstFunc = (dstFunc + 1) % BLEND_FUNC.length;
			break;
		case KeyEvent.VK_LEFT:
			// gluPerspective needs an angle strictly between 0 and 180 degrees, so it is clamped
			// to 1..179.
			if (tekuciUgaoVidnogPolja > 1) {
				tekuciUgaoVidnogPolja--;
				promenaProjekcije = true;
			}
			break;
		case KeyEvent.VK_RIGHT:
			if (tekuciUgaoVidnogPolja < 179) {
				tekuciUgaoVidnogPolja++;
				promenaProjekcije = true;
			}
			break;
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	public void pisiTekst(String tekst, int x, int y) {
		txtRenderer.beginRendering(sirinaProzora, visinaProzora);
		// boja fonta
		txtRenderer.setColor(1.0f, 0.2f, 0.2f, 0.8f);
		txtRenderer.draw(tekst, x, y);
		txtRenderer.endRendering();
	}

	public void ispisiMeni(GLAutoDrawable drawable) {
		GL2 gl = drawable.getGL().getGL2();

		// Projection is set only in reshape and on an angle change, so it must be pushed and
		// popped here, or the menu would overwrite it for later frames.
		gl.glMatrixMode(gl.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();

		gl.glMatrixMode(gl.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();

		gl.glColor3f(0.0f, 0.0f, 0.0f);
		gl.glTranslated(-1.0, -1.0, 0.0);
		gl.glScaled(2.0 / sirinaProzora, 2.0 / visinaProzora, 1.0);

		// TextRenderer's y runs up from the bottom edge, so lines are placed down from the top by
		// subtracting from the height.
		pisiTekst("LEVO-DESNO: PROMENA UGLA VIDNOG POLJA " + tekuciUgaoVidnogPolja, 10, visinaProzora - 40);
		pisiTekst("F1: SRC OPERACIJA " + BLEND_FUNC_NAMES[srcFunc], 10, visinaProzora - 80);
		pisiTekst("F2: DST OPERACIJA " + BLEND_FUNC_NAMES[dstFunc], 10, visinaProzora - 120);
		pisiTekst("Mod iscrtavanja: " + mod, 10, visinaProzora - 160);
		pisiTekst("Stapanje: " + BLEND_STATE[blendState], 10, visinaProzora - 200);

		gl.glMatrixMode(gl.GL_PROJECTION);
		gl.glPopMatrix();

		gl.glMatrixMode(gl.GL_MODELVIEW);
		gl.glPopMatrix();
	}

	/**
	 * Fills imageWidth, imageHeight and pixelData as side effects. Returns false on an I/O or
	 * decode error, and the stream is always closed.
	 */
	private boolean LoadPNG(String filename) {
		boolean status = true;
		InputStream in = null;
		try {
			in = new FileInputStream(filename);
			PNGDecoder decoder = new PNGDecoder(in);

			imageWidth = decoder.getWidth();
			imageHeight = decoder.getHeight();

			// Four bytes per pixel (RGBA); the row stride passed to the decoder is width*4 to
			// match.
			pixelData = ByteBuffer.allocate(4 * imageWidth * imageHeight);
			// Rows are written bottom-up to match GL's lower-left texture origin, so texcoord
			// (0,0) is the image's bottom-left. Row i = 0 in makeTransparent is therefore the
			// bottom row.
			decoder.decodeFlipped(pixelData, imageWidth * 4, PNGDecoder.Format.RGBA);
			// Sets the limit to the decoded bytes and the position to 0, so glTexImage2D reads
			// from the start.
			pixelData.flip();
		} catch (IOException e) {
			status = false;
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return status;
	}

	/**
	 * Changes the given buffer in place and returns that same buffer.
	 */
	private ByteBuffer makeTransparent(ByteBuffer pixelData) {
		for (int i = 0; i < imageHeight; i++) {
			for (int j = 0; j < imageWidth; j++) {
				// Absolute put at byte 4*(i*width + j) + 3, the alpha of pixel (i, j). Alpha is
				// (0.3*i/height + 0.7*j/width)*255 and stays below 255. For a 100x100 image, pixel
				// (50, 50) gets (0.15 + 0.35)*255 = 127. Position and limit do not move, so the
				// buffer stays ready for upload.
				pixelData.put(
						i * 4 * imageWidth + 4 * (j + 1) - 1,
						(byte) ((i * 0.3f / imageHeight + j * 0.7f / imageWidth) * 255f));
			}
		}
		return pixelData;
	}

	private boolean LoadGLTexture(GLAutoDrawable drawable, String textureName, int[] storage) {
		boolean status = false;
		GL2 gl = drawable.getGL().getGL2();

		if (LoadPNG(textureName)) {
			ByteBuffer transparentImage = makeTransparent(pixelData);
			gl.glGenTextures(1, storage, 0);

			gl.glBindTexture(GL.GL_TEXTURE_2D, storage[0]);
			gl.glTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_RGBA, imageWidth, imageHeight, 0,
					GL.GL_RGBA, GL.GL_UNSIGNED_BYTE, transparentImage);
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, GL.GL_LINEAR);
			gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER, GL.GL_LINEAR);
			status = true;
		}

		return status;
	}

	public static void main(String[] args) {
		new Stapanje_5();
	}
}
