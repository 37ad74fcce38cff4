package org.cyvirix.instatextview.labelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.cyvirix.instatextview.R;
import org.cyvirix.instatextview.textview.InstaTextView3;
import org.cyvirix.instatextview.textview.ShowTextStickerView3;
import org.cyvirix.lib.text.TextDrawer;

/**
 * The text panel of a label: done puts a new label on the surface, or applies the change to one
 * already there; either way the label views are then dropped.
 */
public class EditLabelView3 extends FrameLayout {
	private final InstaTextView3 instaTextView;
	private final EditText editText;
	private TextDrawer textDrawer;
	private boolean adding;

	public EditLabelView3(Context context, InstaTextView3 instaTextView) {
		super(context);
		this.instaTextView = instaTextView;
		LayoutInflater.from(context).inflate(R.layout.text_edit_panel, this, true);
		// The font list is hidden because a label takes no font choice here.
		findViewById(R.id.edit_font_scroll).setVisibility(View.GONE);
		editText = (EditText) findViewById(R.id.edit_text);
		findViewById(R.id.edit_done).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(true);
			}
		});
		findViewById(R.id.edit_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish(false);
			}
		});
		// Hidden until editText or changeText opens it.
		setVisibility(View.GONE);
	}

	/** Opens the panel for a label that is not on the surface yet. */
	public void editText(TextDrawer td) {
		open(td, true);
	}

	/** Opens the panel for a label already on the surface. */
	public void changeText(TextDrawer td) {
		open(td, false);
	}

	private void open(TextDrawer td, boolean adding) {
		textDrawer = td;
		this.adding = adding;
		// The panel starts with the label's current text.
		editText.setText(td.getTextString());
		setVisibility(View.VISIBLE);
	}

	private void finish(boolean apply) {
		setVisibility(View.GONE);
		ShowTextStickerView3 showTextStickerView = instaTextView.getShowTextStickerView();
		String text = editText.getText().toString();
		// Cancel or empty text leaves the label unchanged, and a new label is then never added.
		if (apply && text.length() > 0) {
			textDrawer.setTextString(text);
			if (adding) {
				showTextStickerView.addLabelView(textDrawer);
			} else {
				showTextStickerView.changeTextView();
			}
		}
		// The surface comes back whatever the outcome.
		showTextStickerView.setSurfaceVisibility(View.VISIBLE);
		// This view is removed and dropped here; the next label action builds a new one.
		instaTextView.releaseLabelView();
		instaTextView.callFinishEditLabel();
	}
}
