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
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.util.FPSAnimator;
import com.jogamp.opengl.util.awt.TextRenderer;

import java.awt.Font;

/**
 * Pogled kroz ogledalo
 */
public class Ogledalo_6 implements GLEventListener, KeyListener{
		
	//glavni prozor		
	private final GLWindow prozor;
	//naslov prozora
	private static final String NASLOV = "(6) Ogledalo";			
	//dimenzije prozora
	private int sirinaProzora = 600;	
	/**
	 * Width and height are overwritten by reshape; these values only set the initial window size.
	 */
	private int visinaProzora = 500;
	private float proporcijaProzora;
	//frekvencija kadrova
	private static final int FPS = 60;				
	//animator koji osigurava konstantnu frekvenciju iscrtavanja kadrova.
	private final FPSAnimator animator;		
			
	private TextRenderer txtRenderer;	
	private GLU glu;
	
	// menja li se projekcija
	private volatile boolean promenaProjekcije = false;
	
	// ugao kamere					
	private int tekuciUgaoVidnogPolja = 90;

	//ugao rotacije kocaka i ogledala
	private int tekuciUgaoRotacije = 0;
	
	//mogucnosti pozicioniranja posmatraca
	private int pozicijaPosmatraca = 0;

	public Ogledalo_6() {
		GLCapabilities caps;			
		GLProfile glp = GLProfile.getDefault();		
		caps = new GLCapabilities(glp);		
		caps.setAlphaBits(8);
		caps.setDepthBits(24);
		caps.setDoubleBuffered(true);
		// Eight stencil bits are what the mirror relies on; without a stencil buffer the mirror
		// mask in crtajOgledalo cannot be written.
		caps.setStencilBits(8);
		
		this.prozor = GLWindow.create(caps);		
		
		this.animator = new FPSAnimator(prozor, FPS, true);
				
		prozor.addWindowListener(new WindowAdapter(){
			public void windowDestroyNotify(WindowEvent event) {				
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
	 * Postavlja projekciju prozora
	 * @param drawable
	 */
	public void postaviProjekciju(GLAutoDrawable drawable){
		GL2 gl = drawable.getGL().getGL2();
		gl.glMatrixMode(GL2.GL_PROJECTION);
		gl.glLoadIdentity();				
		// The field of view stays between 1 and 179 degrees through keyPressed, since
		// gluPerspective needs an angle strictly between 0 and 180. The far plane of 80 still
		// holds the top view from about 50 units away.
		glu.gluPerspective(tekuciUgaoVidnogPolja, proporcijaProzora, 1, 80);		
		gl.glMatrixMode(GL2.GL_MODELVIEW);
	}	
	
	@Override
	public void init(GLAutoDrawable drawable) {
		GL2 gl = drawable.getGL().getGL2();					
		gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		// Zero means outside the mirror: crtajOgledalo draws the reflection only where the stencil
		// value differs from this clear value.
		gl.glClearStencil(0);
		gl.glShadeModel(gl.GL_SMOOTH);		
		gl.glPolygonMode(gl.GL_FRONT_AND_BACK, gl.GL_FILL);		
		gl.glEnable(gl.GL_DEPTH_TEST);
											
		txtRenderer = new TextRenderer(new Font("SansSerif", Font.BOLD, 20));
		glu = GLU.createGLU(gl);
	}

	@Override
	public void dispose(GLAutoDrawable drawable) {
		
	}

	@Override
	public void display(GLAutoDrawable drawable) {
		GL2 gl = drawable.getGL().getGL2();
		
		//cisti se bafer boja, dubinski bafer i bafer sablona
		gl.glClear(gl.GL_COLOR_BUFFER_BIT | gl.GL_DEPTH_BUFFER_BIT | gl.GL_STENCIL_BUFFER_BIT);
							
		// Key events arrive outside the GL callbacks, so keyPressed only sets the flag and the
		// projection is rebuilt here, where the context is current.
		if (this.promenaProjekcije) {
            this.promenaProjekcije = false;        
			postaviProjekciju(drawable);
		}
		// postavlja se matrica modela tako da je jedinicna		
		gl.glMatrixMode(GL2.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		postaviPosmatraca();
		
		crtajScenuBezOgledala(drawable);
				
		// The mirror must follow the real scene: its depth test against the cubes already in the
		// depth buffer keeps the stencil at zero wherever a cube hides the mirror.
		crtajOgledalo(drawable);
		
		ispisiMeni(drawable);
		
	}
	
	/**
	 * Prilagodjavanje prikaza promeni velicine prozora.
	 */
	@Override
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		GL2 gl = drawable.getGL().getGL2();
		gl.glViewport(x, y, width, height);
		// cuva se sirina i visina prozora - neophodno je
		// pri promeni velicine prikazivackog prostora
		sirinaProzora = width;
		visinaProzora = height;
		// Width over height, e.g. 600 by 500 gives 1.2.
		proporcijaProzora = 1.0f * sirinaProzora / visinaProzora;
					
		postaviProjekciju(drawable);
		
	}
	/**
	 * Obrade unosa sa tastature.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		switch(e.getKeyCode()){		
										
			//izlaz iz programa za ESC			
			case KeyEvent.VK_ESCAPE:
				animator.stop();
                System.exit(0);				
				break;
			
			// promena pozicije posmatraca
			case KeyEvent.VK_0:
			case KeyEvent.VK_1:
			case KeyEvent.VK_2:
			case KeyEvent.VK_3:
			case KeyEvent.VK_4:				
				// VK_0 to VK_4 have the same codes as the characters '0' to '4', so this yields 0
				// to 4, e.g. VK_3 gives 3.
				pozicijaPosmatraca = e.getKeyCode() - '0';				
				break;	
										
			// ugao rotacije kocki i ogledala se menja za 1 stepen
			case KeyEvent.VK_DOWN:
				tekuciUgaoRotacije--;										
				break;
			case KeyEvent.VK_UP:				
				tekuciUgaoRotacije++;				
				break;
												
			case KeyEvent.VK_RIGHT:
				if (tekuciUgaoVidnogPolja < 179){
					 tekuciUgaoVidnogPolja++;
					 promenaProjekcije = true;
				}
				 break;
			case KeyEvent.VK_LEFT:
				if (tekuciUgaoVidnogPolja > 1){
					 tekuciUgaoVidnogPolja--;
					 promenaProjekcije = true;
				}
				 break;
			
			default:
				break;
		}		
		
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
		
		
	}
		
	/**
	 * Crta se kocka oko zadate tacke
	 * @param drawable
	 */
	private void crtajKocku(GLAutoDrawable drawable, float x, float y, float z, float scaleFactor){
		GL2 gl = drawable.getGL().getGL2();
		gl.glMatrixMode(GL2.GL_MODELVIEW);		
		// Push and pop keep this cube's translation, scale and rotation from carrying over to the
		// next cube or the mirror.
		gl.glPushMatrix();
		//prvo se obavlja translacija		
		gl.glTranslatef(x, y, z);
		// pa se sprovodi skaliranje
		gl.glScalef(scaleFactor, scaleFactor, scaleFactor);
		// zatim rotacija oko vektora (1, 1, 1)
		gl.glRotatef(tekuciUgaoRotacije, 1.0f, 1.0f, 1.0f);
				
		//crta se kocka
		float a = 0.5f;
		gl.glBegin(GL2.GL_QUADS);
		//oboji crveno
		gl.glColor3f(1.0f, 0.0f, 0.0f);
		//suprotna temena imaju istu koordinatu po z osi
		//stranice paralelne y-x ravni
		gl.glVertex3f(-a, -a, -a);
		gl.glVertex3f(a, -a, -a);
		gl.glVertex3f(a, a, -a);
		gl.glVertex3f(-a, a, -a);
		
		//oboji zeleno
		gl.glColor3f(0.0f, 1.0f, 0.0f);
		//stranice paralelne y-z ravni
		gl.glVertex3f(a, -a, -a);
		gl.glVertex3f(a, -a, a);
		gl.glVertex3f(a, a, a);
		gl.glVertex3f(a, a, -a);
		
		//oboji plavo
		gl.glColor3f(0.0f, 0.0f, 1.0f);
		//stranice paralelne z-x ravni
		gl.glVertex3f(-a, a, -a);
		gl.glVertex3f(a, a, -a);
		gl.glVertex3f(a, a, a);
		gl.glVertex3f(-a, a, a);
		
		//oboji oranz
		gl.glColor3f(1.0f, 0.5f, 0.0f);
		//stranice paralelne y-z ravni
		gl.glVertex3f(-a, -a, a);
		gl.glVertex3f(-a, -a, -a);
		gl.glVertex3f(-a, a, -a);
		gl.glVertex3f(-a, a, a);
		
		//oboji ljubicasto
		gl.glColor3f(1.0f, 0.0f, 1.0f);
		//stranice paralelne x-z ravni
		gl.glVertex3f(-a, -a, -a);
		gl.glVertex3f(a, -a, -a);
		gl.glVertex3f(a, -a, a);
		gl.glVertex3f(-a, -a, a);
		
		//oboji ljubicasto
		gl.glColor3f(0.7f, 0.0f, 1.0f);
		//stranice paralelne x-y ravni
		gl.glVertex3f(a, a, a);
		gl.glVertex3f(a, -a, a);
		gl.glVertex3f(-a, -a, a);
		gl.glVertex3f(-a, a, a);
						
		gl.glEnd();
		gl.glPopMatrix();	
	}	
	/**
	 * Vrsi se plasiranje posmatraca na jedno od fiksiranih pozicija.
	 * Posmatrac gleda u koordinatni pocetak.
	 */
	private void postaviPosmatraca(){
		switch(pozicijaPosmatraca){
			//pogled iz desnog prednjeg ugla
			case 0:					
				// Each coordinate is 7.1, so the eye sits about 12.3 units from the origin, well
				// inside the far plane.
				glu.gluLookAt(-7.1f, 7.1f, 7.1f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);	
				break;
			//pogled iz levog prednjeg ugla
			case 1:					
				glu.gluLookAt(7.1f, 7.1f, 7.1f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);	
				break;
			//pogled iz levo zadnjeg ugla
			case 2:					
				glu.gluLookAt(7.1f, 7.1f, -7.1f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);	
				break;
			//pogled iz desno zadnjeg ugla
			case 3:					
				glu.gluLookAt(-7.1f, 7.1f, -7.1f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);	
				break;	
			//pogled odozgo
			case 4:					
				// The eye is offset by 1 in x and z so the view direction is not parallel to the
				// up vector (0, 1, 0), which would leave gluLookAt without a defined orientation.
				glu.gluLookAt(1.0f, 50.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);	
				break;	
				
			default:
				break;						
		}		
	}
	/**
	 * Crta se scena bez ogledala
	 * @param drawable
	 */
	private void crtajScenuBezOgledala(GLAutoDrawable drawable){
		//crtanje podloge
		crtajPodlogu(drawable, 20);
		//crtanje tri kocke
		crtajKocku(drawable, -2.0f, 2.0f, -4.0f, 2.0f);
		crtajKocku(drawable, 2.0f, -3.0f, -8.0f, 3.0f);
		crtajKocku(drawable, 2.0f, 2.0f, -3.0f, 1.0f);			
	}
	
	/**
	 * Crta pravougaonu horizontalnu podlogu cije ivice leze 
	 * u ravni koja je paralelna xz ravni.
	 * @param drawable
	 * @param ivica ivica podloge
	 */
	private void crtajPodlogu(GLAutoDrawable drawable, float ivica){
		GL2 gl = drawable.getGL().getGL2();
			
		//crta se podloga
		gl.glBegin(GL2.GL_QUADS);
		
		//temena se boje u razlicite boje
		gl.glColor3f(1.0f, 0.0f, 0.0f);
		gl.glVertex3f(-ivica/2, -5.0f, -ivica/2);
						
		//temena se boje u razlicite boje
		gl.glColor3f(0.0f, 1.0f, 0.0f);
		gl.glVertex3f(ivica/2, -5.0f, -ivica/2);						
		
		//temena se boje u razlicite boje
		gl.glColor3f(0.0f, 0.0f, 1.0f);
		gl.glVertex3f(ivica/2, -5.0f, ivica/2);		
		
		//temena se boje u razlicite boje
		gl.glColor3f(0.4f, 0.4f, 0.4f);
		gl.glVertex3f(-ivica/2, -5.0f, ivica/2);		
								
		gl.glEnd();		
	}
	/**
	 * Crtanje ogledala u okviru prozora i stencil bafera.
	 * @param drawable
	 */
	private void crtajOgledalo(GLAutoDrawable drawable){
		// The mirror is drawn without writing depth, so the reflected cubes, which lie behind its
		// plane, are not hidden by it. Where the mirror passes the depth test the stencil becomes
		// nonzero, and later draws are limited to those pixels.
		GL2 gl = drawable.getGL().getGL2();

		// ne sme u dubinski bafer da upise, tako da se 
		// ogledalo ne bi unelo u dubinski bafer
		// vezano za provere vidljivosti
		gl.glDepthMask(false);

		// ukljucivanje pisanja u stencil bafer
		gl.glStencilMask(0xFFFFFFFF);
		// ukljucivanje stencil testa
		gl.glEnable(gl.GL_STENCIL_TEST);
		
		//stencil test za ogledalo uvek prolazi
		//ne maskira se ni jedan bit nad bafer vrednoscu
		gl.glStencilFunc(GL2.GL_ALWAYS, 0, 0xFFFFFFFF);		
		//kada je stencil i/ili depth test neuspesan ne menja se vrednost stencil bafera
		//kada oba testa prodju vrednost u stencil baferu se uvecava za 1. To je osnov za provere kasnije.
		gl.glStencilOp(GL2.GL_KEEP, GL2.GL_KEEP, GL2.GL_INCR);
		
		//ukljucivanje blend-ovanja
		gl.glEnable(GL2.GL_BLEND);
		//FactorSource i FactorDestination boje da se neka vrednost transparentnosti unese u ovom slucaju alpha
		gl.glBlendFunc(GL2.GL_SRC_ALPHA, GL2.GL_ONE_MINUS_SRC_ALPHA);

		gl.glPushMatrix();

		//prvo se primenjuje rotacija ogledala kako bi se promenio vektor normale ogledala a pritom zadrzala njegova pozicija pri rotaciji sa matricom transformacije
		gl.glRotated(tekuciUgaoRotacije, 0, 1, 0);	
		//rotacije koje prethode translaciji ne menjaju poziciju ogledala i imaju neutralan efekat osim sto menjaju vektor normale ogledala
		gl.glRotated(10, 0, 0, 1);						
		// The mirror ends at x = 15 in the frame turned by the two rotations above; the -90 degree
		// turn then stands the quad, drawn in its xy plane, facing along that x axis.
		gl.glTranslated(15, 0, 0);
		gl.glRotated(-90, 0, 1, 0);
				
		// iscrtavanje virtuelnog pravougaonog ogledala
		gl.glBegin(GL2.GL_QUADS);
		//stepen providnosti alfa treba da bude mali
		gl.glColor4f(0.0f, 0.0f, 0.0f, 0.1f);		
		// A 10 by 10 quad; alpha 0.1 with the blend function darkens the reflection only slightly.
		gl.glVertex3f(-5, -5, 0);
		gl.glVertex3f(5, -5, 0);
		gl.glVertex3f(5, 5, 0);
		gl.glVertex3f(-5, 5, 0);
		gl.glEnd();

		// iscrtava se samo na mestima gde je
		// vrednost u stencil baferu razlicita od nule, tj. unutar ogledala
		gl.glStencilFunc(GL2.GL_NOTEQUAL, 0x00, 0xFFFFFFFF);		
						
		// zabrana menjanja vrednosti u stencil baferu
		gl.glStencilOp(GL2.GL_KEEP, GL2.GL_KEEP, GL2.GL_KEEP);
		
		// transformacije za ogledanje scene u "ogledalu"
		gl.glRotated(90, 0, 1, 0);
		// With the steps around it, this undoes the placement in reverse order, with the -1 scale
		// between the moves to and from x = 15, which reflects the scene across the mirror plane.
		// Any change to the placement above needs the matching inverse here.
		gl.glScaled(-1, 1, 1);
		// translacija ogledalne slike sa ciljem da bude ispred ogledala
		gl.glTranslated(-15, 0, 0);
		gl.glRotated(-10, 0, 0, 1);
						
		gl.glRotated(-tekuciUgaoRotacije, 0, 1, 0);
		
		
		// omogucuju se upisi u dubinski bafer
		gl.glDepthMask(true);
						
		// nakon izvrsenih transformacija, ogledalni objekat se iscrtava
		// uz proveru stencil bafera, a stencil bafer se ne menja
		crtajScenuBezOgledala(drawable);

		// zabrana stencil testa
		gl.glDisable(gl.GL_STENCIL_TEST);
		// The reflected cubes use glColor3f, so alpha is 1 and blending only affected the mirror
		// quad; both states are turned off so the menu draws unmasked.
		gl.glDisable(GL2.GL_BLEND);
						
		//vracanje stek matrice
		gl.glPopMatrix();
		
	}
	/**
	 * Ispisivanje teksta fontom
	 * @param tekst
	 * @param x
	 * @param y
	 */
	public void pisiTekst(String tekst, int x, int y){
		// beginRendering takes the window size in pixels, so x and y count from the lower left
		// corner; visinaProzora minus 20 puts a line near the top.
		txtRenderer.beginRendering(sirinaProzora, visinaProzora);
		txtRenderer.setColor(1.0f, 0.2f, 0.2f, 0.8f);
		txtRenderer.draw(tekst, x, y);
		txtRenderer.endRendering();		
	}
	
	/**
	 * Ispis menija preko frejma
	 * @param drawable
	 */
	public void ispisiMeni(GLAutoDrawable drawable){
		GL2 gl = drawable.getGL().getGL2();
		
		//iskljucuje se prethodna projekcija za frejm		
		gl.glMatrixMode(GL2.GL_PROJECTION);
		// The projection is rebuilt only when it changes, so it is pushed here and popped below;
		// otherwise the next frame would draw with the identity loaded here.
		gl.glPushMatrix();	
		gl.glLoadIdentity();		
		
		 // iskljucuje se matrica modela za frejm
		gl.glMatrixMode(GL2.GL_MODELVIEW);
		gl.glPushMatrix();						
		gl.glLoadIdentity();
		
		gl.glColor3f(0.0f, 0.0f, 0.0f);		
		//transformacija za translaciju
		gl.glTranslated(-1.0, -1.0, 0.0);
		//transformacija za skaliranje
		gl.glScaled(2.0 / sirinaProzora, 2.0 / visinaProzora, 1.0);
						
		pisiTekst("LEVO-DESNO: PROMENA UGLA VIDNOG POLJA " + tekuciUgaoVidnogPolja, 10, this.visinaProzora - 20);
		pisiTekst("GORE-DOLE: PROMENA ROTACIJE KOCKI I OGLEDALA " + tekuciUgaoRotacije, 10, this.visinaProzora - 40);
		pisiTekst("0-4: PROMENA POZICIJE POSMATRACA", 10, this.visinaProzora - 60);					
		
		
		//vraca se projekcija za scenu
		gl.glMatrixMode(GL2.GL_PROJECTION);
		gl.glPopMatrix();
		
		//vraca se matrica modela za scenu
		gl.glMatrixMode(GL2.GL_MODELVIEW);		
		gl.glPopMatrix();				
	}
	
	public static void main(String[] args) {
		new Ogledalo_6();	
	}
		
}
