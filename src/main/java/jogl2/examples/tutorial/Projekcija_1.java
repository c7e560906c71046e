package jogl2.examples.tutorial;

import com.jogamp.newt.event.KeyEvent;
import com.jogamp.newt.event.KeyListener;
import com.jogamp.newt.event.WindowAdapter;
import com.jogamp.newt.event.WindowEvent;
import com.jogamp.newt.opengl.GLWindow;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.util.FPSAnimator;
import com.jogamp.opengl.util.awt.TextRenderer;

import java.awt.Font;

/**
 * Draws three cubes and switches between an orthographic and a perspective projection with the
 * left and right arrows.
 */
public class Projekcija_1 implements GLEventListener, KeyListener {
	//tipovi projekcija
	private static final int ORTOGRAFSKA = 0;				// ortografska projekcija	
	private static final int SA_PERSPEKTIVOM = 1;			// projekcija sa perspektivom
	//nazivi tipova projekcije pridruzene indeksima definisanim gore
	private static final String[] NAZIVI_PROJEKCIJA = {"ORTOGRAFSKA", "SA PERSPEKTIVOM"}; 
	//indikator tipa projekcije
	private int tekucaProjekcija = ORTOGRAFSKA;	
			
	//glavni prozor		
	private final GLWindow prozor;
	//naslov prozora
	private final String NASLOV = "(1) Projekcija";			
	//dimenzije prozora
	private int sirinaProzora = 600;	
	private int visinaProzora = 800;
	private float proporcijaProzora;
	//sirina ortografske projekcije
	private final int SIRINA_ORTOGRAFSKA = 10;  
	//frekvencija kadrova
	private static final int FPS = 30;				
	//animator koji osigurava konstantnu frekvenciju iscrtavanja kadrova.
	private final FPSAnimator animator;		
			
	//ova promenljiva neophodna za izdvajanje koda za obavljanje projekcije u funkciju
	private volatile boolean promenaProjekcije = true;
	private TextRenderer txtRenderer;
	
	public Projekcija_1(){
		GLCapabilities caps;			
		GLProfile glp = GLProfile.getDefault();
		System.out.println(glp.getGLImplBaseClassName());
		System.out.println(glp.getImplName());
		System.out.println(glp.getName());
		caps = new GLCapabilities(glp);		
		caps.setDepthBits(24);
		caps.setDoubleBuffered(true);
				
		prozor = GLWindow.create(caps);
		
		this.animator = new FPSAnimator(prozor, FPS, true);
		
		prozor.addWindowListener(new WindowAdapter(){
			public void windowDestroyNotify(WindowEvent event) {
				animator.stop();
				System.exit(0);			
			}			
		});									
		
		prozor.addGLEventListener(this);					
		prozor.addKeyListener(this);
		
		prozor.setSize(this.sirinaProzora, this.visinaProzora);
		prozor.setTitle(NASLOV );						
		prozor.setVisible(true);			
		animator.start();
	}
		
	/**
	 * Postavljaju se parametri projekcije prozora.
	 */
	private void postaviProjekciju(GLAutoDrawable drawable){
		GL2 gl = drawable.getGL().getGL2();
		//tekuca projekcija se pridruzuje matrici projekcije
		gl.glMatrixMode(GL2.GL_PROJECTION);
		gl.glLoadIdentity();
		
		switch(tekucaProjekcija){
			//ortografska projekcija
			case ORTOGRAFSKA: 
				// Width is fixed at 10 units and height follows the window; proporcijaProzora is
				// height over width here, so 600 by 800 gives 10 by about 13.3. Near 1 and far 11
				// hold all three cubes, the farthest reaching z = -10.5.
				gl.glOrtho(-SIRINA_ORTOGRAFSKA/2.0, SIRINA_ORTOGRAFSKA/2.0, -SIRINA_ORTOGRAFSKA * proporcijaProzora/2.0f, 
				SIRINA_ORTOGRAFSKA * proporcijaProzora /2.0f, 1.0, 11.0); 
				break;
			//projekcija sa perspektivom
			case SA_PERSPEKTIVOM:									
				// The frustum is 1 on each side at distance 1, a 90 degree view across, and its
				// height follows the window like the orthographic one, so the image is not stretched.
				gl.glFrustum(-1.0, 1.0, -proporcijaProzora, proporcijaProzora, 1.0, 11.0);				
				break;
	
			default:
					break;
		}
		gl.glMatrixMode(GL2.GL_MODELVIEW);
	}	
	
	public void init(GLAutoDrawable drawable) {
		GL2 gl = drawable.getGL().getGL2();					
		gl.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);
		gl.glShadeModel(gl.GL_SMOOTH);
		
		//popunjavanje poligona sa obe strane
		gl.glPolygonMode(gl.GL_FRONT_AND_BACK, gl.GL_FILL);
		
		gl.glEnable(gl.GL_DEPTH_TEST);
									
		txtRenderer = new TextRenderer(new Font("SansSerif", Font.BOLD, 20));
		
		//odredjivanje bafera za iscrtavanje na prozor, po default-u se nalazi BACK bafer.
		gl.glDrawBuffer(GL2.GL_FRONT_AND_BACK);		
	}
	
	public void dispose(GLAutoDrawable drawable) {
		
	}
	
	public void display(GLAutoDrawable drawable) {
		//podesavanje projekcije
		if(promenaProjekcije){
			promenaProjekcije = false;
			postaviProjekciju(drawable);
		}
		
		GL2 gl = drawable.getGL().getGL2();
		//GL_COLOR_BUFFER_BIT - cisti se bafer boja
		//GL_DEPTH_BUFFER_BIT - cisti se dubinski bafer
		gl.glClear(gl.GL_COLOR_BUFFER_BIT | gl.GL_DEPTH_BUFFER_BIT);
						
		gl.glMatrixMode(gl.GL_MODELVIEW);
		//trenutna matrica modela se oslobadja i vraca se na jedinicnu.
		gl.glLoadIdentity();			

		crtajKocku(drawable, -2.0f, 2.0f, -4.0f, 2.0f );		
		crtajKocku(drawable, 2.0f, -3.0f, -8.0f, 3.0f);
		crtajKocku(drawable, 2.0f, 2.0f, -10.0f, 1.0f);
		ispisiMeni(drawable);		
	}
		
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		GL2 gl = drawable.getGL().getGL2();

		//velicina viewporta pri promeni velicine prozora
		gl.glViewport(0, 0, width, height);
		//cuva se sirina i visina prozora
		sirinaProzora = width;
		visinaProzora = height;
		// Height over width, since glOrtho above multiplies the vertical range by it; e.g. 600 by
		// 800 gives about 1.33.
		proporcijaProzora = 1.0f * visinaProzora/sirinaProzora;		
		postaviProjekciju(drawable);
	}
	
	public void keyPressed(KeyEvent e) {
		switch(e.getKeyCode()){					
			//zaustavljanje animacije za ESC			
			case KeyEvent.VK_ESCAPE:
				animator.pause();
				// Paused, not stopped: the animator's timer thread keeps the JVM and the window alive,
				// and the window is no longer redrawn by it.
				break;
			//menjanje projekcije
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
				// 1 - x swaps 0 and 1, which holds only while there are exactly two projection
				// types; both arrows toggle.
				tekucaProjekcija = 1 - tekucaProjekcija;
				promenaProjekcije = true;
				break;
				
			default:
				break;
		}					
	}
	
	public void keyReleased(KeyEvent e) {
				
	}
		
	/**
	 * Crta se kocka oko zadate tacke
	 * @param drawable
	 */
	private void crtajKocku(GLAutoDrawable drawable, float x, float y, float z, float ivica){
		// Vertices are computed directly from the center and edge, with no matrix changes, so
		// nothing needs to be pushed or popped.
		GL2 gl = drawable.getGL().getGL2();

		
		//crta se kocka
		gl.glBegin(GL2.GL_QUADS);
		//oboji crveno
		gl.glColor3f(1.0f, 0.0f, 0.0f);
		//suprotna temena imaju istu koordinatu po z osi
		//stranice paralelne y-x ravni
		gl.glVertex3f(x-ivica/2, y-ivica/2, z-ivica/2);
		gl.glVertex3f(x+ivica/2, y-ivica/2, z-ivica/2);
		gl.glVertex3f(x+ivica/2, y+ivica/2, z-ivica/2);
		gl.glVertex3f(x-ivica/2, y+ivica/2, z-ivica/2);
		//oboji zeleno
		gl.glColor3f(0.0f, 1.0f, 0.0f);
		//stranice paralelne y-z ravni
		gl.glVertex3f(x+ivica/2, y-ivica/2, z-ivica/2);
		gl.glVertex3f(x+ivica/2, y-ivica/2, z+ivica/2);
		gl.glVertex3f(x+ivica/2, y+ivica/2, z+ivica/2);
		gl.glVertex3f(x+ivica/2, y+ivica/2, z-ivica/2);
		//oboji plavo
		gl.glColor3f(0.0f, 0.0f, 1.0f);
		//stranice paralelne z-x ravni
		gl.glVertex3f(x-ivica/2, y+ivica/2, z-ivica/2);
		gl.glVertex3f(x+ivica/2, y+ivica/2, z-ivica/2);
		gl.glVertex3f(x+ivica/2, y+ivica/2, z+ivica/2);
		gl.glVertex3f(x-ivica/2, y+ivica/2, z+ivica/2);
		//oboji oranz
		gl.glColor3f(1.0f, 0.5f, 0.0f);
		//stranice paralelne y-z ravni
		gl.glVertex3f(x-ivica/2, y-ivica/2, z+ivica/2);
		gl.glVertex3f(x-ivica/2, y-ivica/2, z-ivica/2);
		gl.glVertex3f(x-ivica/2, y+ivica/2, z-ivica/2);
		gl.glVertex3f(x-ivica/2, y+ivica/2, z+ivica/2);
		//oboji ljubicasto
		gl.glColor3f(1.0f, 0.0f, 1.0f);
		//stranice paralelne x-z ravni
		gl.glVertex3f(x-ivica/2, y-ivica/2, z-ivica/2);
		gl.glVertex3f(x+ivica/2, y-ivica/2, z-ivica/2);
		gl.glVertex3f(x+ivica/2, y-ivica/2, z+ivica/2);
		gl.glVertex3f(x-ivica/2, y-ivica/2, z+ivica/2);
		//oboji ljubicasto
		gl.glColor3f(0.7f, 0.0f, 1.0f);
		//stranice paralelne x-y ravni
		gl.glVertex3f(x+ivica/2, y+ivica/2, z+ivica/2);
		gl.glVertex3f(x+ivica/2, y-ivica/2, z+ivica/2);
		gl.glVertex3f(x-ivica/2, y-ivica/2, z+ivica/2);
		gl.glVertex3f(x-ivica/2, y+ivica/2, z+ivica/2);
				
		gl.glEnd();
		
	}
	
	public void pisiTekst(String tekst, int x, int y){
		txtRenderer.beginRendering(sirinaProzora, visinaProzora);
		txtRenderer.setColor(1.0f, 0.2f, 0.2f, 0.8f);
		txtRenderer.draw(tekst, x, y);
		txtRenderer.endRendering();		
	}
	
	public void ispisiMeni(GLAutoDrawable drawable){
		// tekucaProjekcija is always 0 or 1, matching the two names.
		pisiTekst("LEVO-DESNO: PROMENA PROJEKCIJE "+ NAZIVI_PROJEKCIJA[tekucaProjekcija], 10, this.visinaProzora - 20);				
	}
				
	public static void main(String[] args) {
		new Projekcija_1();
	}
}
