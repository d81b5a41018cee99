/*
 * Lets a caller give an adapter one typeface for its row text.
 */
package cn.welnetor.android.adapter;

import android.graphics.Typeface;

public interface TypefaceAware {    
    public void setTypeface(Typeface face);
}
