/*
 * Creates EGL contexts for a GLSurfaceView, asking for the client API version given to the
 * constructor, and remembers the display, config and main context. createSharedContext uses them
 * to make a second context that shares objects with the main one, bound to a 1x1 pbuffer and made
 * current on the calling thread, so createContext must have run first. destroySharedContext
 * releases that context and its surface.
 */
package com.ea.blast;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class ContextFactory implements GLSurfaceView.EGLContextFactory 
{	
    /**
     * EGL attribute key for the client version, placed before mGlapi in each attribute list.
     */
    private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private EGL10 mEgl;
    private int mGlapi;
    
    private EGLContext mSecondaryContext;
    private EGLSurface mSecondarySurface;
    
    private EGLDisplay mDisplay;
    private EGLConfig mEglConfig;
    private EGLContext mMainContext;
    
    public ContextFactory(int targetGlapi)
    {
    	mGlapi = targetGlapi;
    }
    
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) 
    {
        int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, mGlapi, EGL10.EGL_NONE };
        EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
        
        mEgl = egl;
        mDisplay = display;
        mEglConfig = eglConfig;
        mMainContext = context;
        
        return context;
    }
    
    public EGLContext createSharedContext()
    {
        int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, mGlapi, EGL10.EGL_NONE };
        mSecondaryContext = mEgl.eglCreateContext(mDisplay, mEglConfig, mMainContext, attrib_list);
     
        if(mSecondaryContext != null)
        {
             int[] surfaceAttribs = { EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE };
             // An off-screen 1x1 pbuffer gives the shared context a surface to be bound with.
             mSecondarySurface = mEgl.eglCreatePbufferSurface(mDisplay, mEglConfig, surfaceAttribs);
        }
        
        mEgl.eglMakeCurrent(mDisplay, mSecondarySurface, mSecondarySurface, mSecondaryContext);
        
        return mSecondaryContext;
    }
    
    public void destroySharedContext(EGLContext context)
    {
    	mEgl.eglDestroyContext(mDisplay, context);
    	// Only one secondary surface is kept, so each createSharedContext call replaces the
    	// surface that this destroys.
    	mEgl.eglDestroySurface(mDisplay, mSecondarySurface);
    }

    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) 
    {
        egl.eglDestroyContext(display, context);
    }
}
