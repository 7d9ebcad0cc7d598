/*
 * Shows a message box requested by native code as an Android alert dialog and reports the chosen
 * button back to native code. JavaMessageBox stores the request in fields and posts createMessage
 * to the UI thread. createMessage builds the dialog with a title, an icon and up to three buttons,
 * then marks the activity as unfocused. onClick records the button index, restores focus and calls
 * NativeOnClick.
 */
package com.ea.blast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

public class MessageBoxDelegate implements DialogInterface.OnClickListener
{
    /**
     * These call native code during class initialisation, so the native library must be loaded
     * before this class is first used.
     */
    private static final int kMessageBoxTypeIconWarning = NativeGetMessageBoxTypeIconWarning();
    private static final int kMessageBoxTypeIconInformation = NativeGetMessageBoxTypeIconInfo();
    private static final int kMessageBoxTypeIconQuestion = NativeGetMessageBoxTypeIconQuestion();
    private static final int kMessageBoxTypeIconError = NativeGetMessageBoxTypeIconError();
    
    private String mTitle;
    private String mText;
    private int mType;
    private String mButton1;
    private String mButton2;
    private String mButton3;
    private int mButtonCount;
    
    /**
     * -1 while no answer is known, -2 when the dialog was shown on the requesting thread, and 0 to
     * 2 for the positive, neutral or negative button.
     */
    private int mClickedIndex;
    private String mCurrentThread;
    
    
    private void createMessage() {
    	mClickedIndex = -1;
	    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
	    builder.setCancelable(false);
	    
	    builder.setTitle(mTitle);
	    builder.setMessage(mText);
	    
	    // check for the icon type to show
	    long type = mType & 0xFFFFFFF0L;
	    if(type == kMessageBoxTypeIconWarning)
	        builder.setIcon(android.R.drawable.ic_dialog_alert);
	    else if(type == kMessageBoxTypeIconInformation)
	        builder.setIcon(android.R.drawable.ic_dialog_info);
	    else if(type == kMessageBoxTypeIconQuestion)
	        builder.setIcon(android.R.drawable.ic_menu_help);
	    else if(type == kMessageBoxTypeIconError)
	        builder.setIcon(android.R.drawable.ic_delete);
	    
	    if(mButtonCount > 0)
	    	builder.setPositiveButton(mButton1, this);

	    if(mButtonCount > 1)
	    	builder.setNeutralButton(mButton2, this);

	    if(mButtonCount > 2)
	    	builder.setNegativeButton(mButton3, this);  
	    
	    AlertDialog alertDialog = builder.create();
	    
	    // keep the dialog from taking input method focus
	    alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

	    alertDialog.show();
	    
	    // notify activity that it no longer has focus
		MainActivity.instance.activityHasFocus(this, false);
		
		// mark when the dialog was created on the same thread that requested it
		if(Thread.currentThread().toString().equals(mCurrentThread))
		{
		    mClickedIndex = -2;
		}
    }
       
    /** Show a message */
    public int JavaMessageBox(String text, String caption, int type, int buttonCount, String button1, String button2, String button3){
    	mCurrentThread = Thread.currentThread().toString();
    	mTitle = caption;
    	mText = text;
    	mType = type;
    	mButton1 = button1;
    	mButton2 = button2;
    	mButton3 = button3;
    	mButtonCount = buttonCount;
    	mClickedIndex = -1;
    	
    	mRunnable = new Runnable() {	
			@Override
			public void run() {
				createMessage();
			}
		};
	
		MainActivity.instance.runOnUiThread(mRunnable);
	    
        // From the UI thread this returns -2. From any other thread the runnable may still be
        // queued, so the value read here is -1 unless a click has already been handled, and the
        // choice reaches native code later through NativeOnClick.
        return mClickedIndex;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

    	// Any other which value leaves mClickedIndex unchanged, so NativeOnClick then receives its
    	// previous value.
    	switch (which) {
    	case DialogInterface.BUTTON_POSITIVE:
    		mClickedIndex = 0;
    	    break;

    	case DialogInterface.BUTTON_NEUTRAL:
    		mClickedIndex = 1;
    	    break;

    	case DialogInterface.BUTTON_NEGATIVE:
    		mClickedIndex = 2;
    	    break;
    	}
    	
    	dialog.dismiss();
    	
    	// notify activity that it has focus again
		MainActivity.instance.activityHasFocus(null, true);

    	NativeOnClick(mClickedIndex, true);
    }
    
    private Runnable mRunnable;
    
    // messagebox native methods
	public static native int NativeGetMessageBoxTypeIconError();
    public static native int NativeGetMessageBoxTypeIconInfo();
    public static native int NativeGetMessageBoxTypeIconQuestion();
    public static native int NativeGetMessageBoxTypeIconWarning();
    public native void NativeOnClick(int buttonIndex, boolean nextSync);
}
