package com.ea.game.nba;

import android.view.View;

/**
 * Implemented by the class enableContextRestoration loads by name to keep the view's GL context.
 */
public interface ContextPreserverInterface
{
	/**
	 * Receives the view whose GL context is to be kept.
	 */
	void preserve(View view);
}
