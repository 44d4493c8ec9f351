/*
 * Draws a ball bouncing up and down on MainView's surface from its own thread. run creates an EGL
 * display, context and window surface for the view, makes them current on this thread, then
 * repeats bounce and a buffer swap while done is false. bounce advances the ball one frame: the
 * step shrinks by one each frame going up and grows by one each frame going down. The getters and
 * setters expose the EGL objects that run creates.
 */
package com.calladex.miniclip.thread;

import com.calladex.miniclip.gl.GLBall;
import com.calladex.miniclip.view.MainView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class BallBounceThread extends Thread{
    
    private GLBall ball;
    /**
     * Vertical position and step size; up and down say which phase the next bounce call applies.
     */
    private int ballY = 10;
    private boolean up = true;
    private boolean down;
    private int ballSpeed = 20;
    private GL10 gl;
    private EGLDisplay display;
    private EGLSurface surface;
    private EGLContext glContext;
    private EGL10 egl;
    private boolean done = false;
    private MainView mainView;
        
    /**
     * The egl argument is not kept; run obtains its own EGL10 instance.
     */
    public BallBounceThread(GL10 gl, EGL10 egl, GLBall ball, MainView v){
        this.ball = ball;
        this.gl = gl;
        this.mainView = v;
    }    
    
    @Override
    public void run() {
        // Sets up display, context and window surface once, then each pass draws one frame and
        // swaps buffers.
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        egl.eglInitialize(display, version);            
        int[] configAttr = {
                EGL10.EGL_DEPTH_SIZE,    0,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        // Asks only for a zero-size depth buffer and takes the first matching config.
        egl.eglChooseConfig(display, configAttr, configs, 1, numConfig);
        EGLConfig config = configs[0];
        glContext = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
        surface = egl.eglCreateWindowSurface(display, config, mainView.getHolder(), null);
        // Making the context current binds it to this thread, so the GL calls in bounce only work
        // when made from run.
        egl.eglMakeCurrent(display, surface, surface, glContext);
        while(!done){
            bounce();
            egl.eglSwapBuffers(display, surface);
        }
    }
    
    public void bounce(){
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        // Shifts the origin by half the view size on each axis before drawing.
        gl.glTranslatef(-mainView.getWidth()/2, -mainView.getHeight()/2, 0.0f);
                
        if(up){
            // Example from ballY 10, speed 20: the rise adds 20+19+…+1 = 210 to peak at 220. The
            // frame where speed reaches 0 flips to down, and the down block in that same call
            // subtracts 0 and sets speed to 1.
            if(ballSpeed == 0){
                up = false;
                down = true;
            }else{
                ballY += (ballSpeed);
                ballSpeed--;
            }
        }
        
        if(down){
            ballY -= (ballSpeed);
            ballSpeed++;                    
            // The fall subtracts 0, 1, …, 20 and lands exactly on 10, which does not pass the
            // test. The next step of 21 takes ballY to -11 before speed resets to 20, and since
            // ballY is not clamped, the next peak is 199.
            if(ballY < 10){                            
                ballSpeed = 20;
                up = true;
                down = false;
            }
        }
        
        // ballY goes to drawBall together with a fixed 240.
        ball.drawBall(gl, ballY, 240.0f);        
    }
    
    public EGLDisplay getDisplay() {
        return display;
    }

    public void setDisplay(EGLDisplay display) {
        this.display = display;
    }

    public EGLSurface getSurface() {
        return surface;
    }

    public void setSurface(EGLSurface surface) {
        this.surface = surface;
    }

    public EGLContext getGlContext() {
        return glContext;
    }

    public void setGlContext(EGLContext glContext) {
        this.glContext = glContext;
    }

}
