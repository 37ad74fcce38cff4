/*
 * Hosts the sticker surface, an inline text panel with a font picker, and label views that are
 * created on first use. editText fills the panel from a drawer, or leaves it blank for a new text,
 * builds one font item per shared typeface and hides the surface. Done or cancel hides the panel,
 * adds or changes the text when applying, and shows the surface again. The label views are added
 * on first use and removed by releaseLabelView; the host hears of double clicks and finished label
 * edits through OnEditListener.
 */
package org.cyvirix.instatextview.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.cyvirix.instatextview.R;
import org.cyvirix.instatextview.labelview.EditLabelView3;
import org.cyvirix.instatextview.labelview.ListLabelView3;
import org.cyvirix.lib.text.TextDrawer;

/**
 * The text editor over a photo: the sticker surface, a text panel with the font list, and the
 * label list while labels are being chosen.
 */
public class InstaTextView3 extends FrameLayout {

	/** What the host screen is told while texts are edited. */
	public interface OnEditListener {
		void onDoubleClick();

		void onFinishEditLabel();
	}

	private ShowTextStickerView3 showTextStickerView;
	private View editPanel;
	private EditText editText;
	private LinearLayout fontList;
	/**
	 * Starts as the default typeface. Each editText resets it to the drawer's typeface or to the
	 * first shared font, and it keeps the last selection when the shared list is empty.
	 */
	private Typeface selectedTypeface = Typeface.DEFAULT;
	/**
	 * Null while a new text is being added; finishEditText uses this to choose between adding and
	 * changing, then clears it.
	 */
	private TextDrawer editingDrawer;
	private ListLabelView3 listLabelView;
	private EditLabelView3 editLabelView;
	private OnEditListener onEditListener;

	public InstaTextView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.text_insta_text_view3, this, true);
		showTextStickerView = (ShowTextStickerView3) findViewById(R.id.show_text_view);
		showTextStickerView.setInstaTextView(this);
		editPanel = findViewById(R.id.text_edit_panel);
		editText = (EditText) editPanel.findViewById(R.id.edit_text);
		fontList = (LinearLayout) editPanel.findViewById(R.id.edit_font_list);
		editPanel.findViewById(R.id.edit_done).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishEditText(true);
			}
		});
		editPanel.findViewById(R.id.edit_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishEditText(false);
			}
		});
	}

	public ShowTextStickerView3 getShowTextStickerView() {
		return showTextStickerView;
	}

	public void setOnEditListener(OnEditListener onEditListener) {
		this.onEditListener = onEditListener;
	}

	/** Opens the text panel for a new text. */
	public void addText() {
		editText(null);
	}

	/** Opens the text panel on a text already on the surface, or on a new one when td is null. */
	public void editText(TextDrawer td) {
		editingDrawer = td;
		editText.setText(td == null ? "" : td.getTextString());
		List<Typeface> fonts = InstaTextView.getTfList();
		if (td != null) {
			// An edited text keeps its own typeface, and a new one starts on the first listed
			// font.
			selectedTypeface = td.getTypeface();
		} else if (!fonts.isEmpty()) {
			selectedTypeface = fonts.get(0);
		}
		// Rebuilt on each open so that the selected mark follows selectedTypeface. Matching is by
		// reference, so a drawer typeface that is not in the list leaves no item selected.
		fontList.removeAllViews();
		for (final Typeface typeface : fonts) {
			TextView item = new TextView(getContext());
			item.setText("Abc");
			item.setTextSize(20);
			item.setTextColor(getResources().getColorStateList(R.color.text_font_item));
			item.setPadding(24, 12, 24, 12);
			item.setTypeface(typeface);
			item.setSelected(typeface == selectedTypeface);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedTypeface = typeface;
					// Marks only the tapped item; the drawer itself is not touched until done.
					for (int i = 0; i < fontList.getChildCount(); i++) {
						fontList.getChildAt(i).setSelected(fontList.getChildAt(i) == v);
					}
				}
			});
			fontList.addView(item);
		}
		editPanel.setVisibility(View.VISIBLE);
		// The surface stays hidden while the panel is open; finishEditText shows it again.
		showTextStickerView.setSurfaceVisibility(View.INVISIBLE);
		editText.requestFocus();
	}

	private void finishEditText(boolean apply) {
		editPanel.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Closes the keyboard opened for the edit field, on both done and cancel.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		String text = editText.getText().toString();
		// On done, a new text is added whatever the field holds. An existing text changes only
		// when the field is non-empty, so emptying the field keeps the old text.
		if (apply && editingDrawer == null) {
			TextDrawer td = new TextDrawer(getContext(), text);
			td.setTypeface(selectedTypeface);
			showTextStickerView.addTextView(td);
		} else if (apply && text.length() > 0) {
			editingDrawer.setTextString(text);
			editingDrawer.setTypeface(selectedTypeface);
			showTextStickerView.changeTextView();
		}
		// Cleared on every exit, cancel included, so that the next addText is not treated as an
		// edit.
		editingDrawer = null;
		showTextStickerView.setSurfaceVisibility(View.VISIBLE);
	}

	private void iniLabelViews() {
		// Builds and adds both label views once; releaseLabelView nulls them, so the next label
		// action builds fresh ones.
		if (listLabelView == null) {
			listLabelView = new ListLabelView3(getContext());
			editLabelView = new EditLabelView3(getContext(), this);
			listLabelView.setInstaTextView(this);
			listLabelView.setShowTextStickerView(showTextStickerView);
			listLabelView.setEditLabelView(editLabelView);
			addView(listLabelView);
			addView(editLabelView);
		}
	}

	/** Opens the label list over a hidden surface. */
	public void addLabel() {
		iniLabelViews();
		showTextStickerView.setSurfaceVisibility(View.INVISIBLE);
		listLabelView.showLabelList();
	}

	/** Opens the text panel of a label already on the surface. */
	public void editLabel(TextDrawer td) {
		iniLabelViews();
		// Only the text panel of the existing label is needed here, so the list is hidden.
		listLabelView.setVisibility(View.INVISIBLE);
		editLabelView.changeText(td);
	}

	/** Drops the label list and its text panel. */
	public void releaseLabelView() {
		// Does nothing when the views were never built or were already released.
		if (listLabelView != null) {
			removeView(listLabelView);
			removeView(editLabelView);
			listLabelView = null;
			editLabelView = null;
		}
	}

	public void callDoubleClick() {
		if (onEditListener != null) {
			onEditListener.onDoubleClick();
		}
	}

	public void callFinishEditLabel() {
		if (onEditListener != null) {
			onEditListener.onFinishEditLabel();
		}
	}
}
