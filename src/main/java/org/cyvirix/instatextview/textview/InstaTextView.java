package org.cyvirix.instatextview.textview;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * The font list every text editor offers, set once when the app starts.
 */
public class InstaTextView {
	private static List<Typeface> tfList = new ArrayList<Typeface>();

	public static List<Typeface> getTfList() {
		return tfList;
	}

	/**
	 * The list is held as given and read again each time an editor opens.
	 */
	public static void setTfList(List<Typeface> list) {
		tfList = list;
	}
}
