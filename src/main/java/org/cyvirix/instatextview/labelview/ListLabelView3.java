/*
 * A full-screen label picker built from an inflated layout: a three-page ViewPager fed by
 * LabelPagerAdapter3, plus three tab buttons kept in step with the current page whichever side
 * changes. Making the view VISIBLE makes the adapter load its images, and making it INVISIBLE
 * releases them. The back button hides the picker, shows the sticker surface again, and has the
 * InstaTextView3 release the label view and finish label editing. The editor, text view and
 * sticker view are supplied through setters after construction.
 */
package org.cyvirix.instatextview.labelview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.cyvirix.instatextview.R;
import org.cyvirix.instatextview.textview.InstaTextView3;
import org.cyvirix.instatextview.textview.ShowTextStickerView3;
import org.cyvirix.lib.text.TextDrawer;

public class ListLabelView3 extends FrameLayout {
	protected View rootLayout; //根view
	private ViewPager viewPager;
	private LabelPagerAdapter3 pagerAdapter;
	private View newYearButton; //元旦label
	private View loveButton; //love label
	private View labelButton; //普通label
	protected EditLabelView3 editLabelView;
	protected InstaTextView3 instaTextView;
	protected ShowTextStickerView3 showTextStickerView;

	public ListLabelView3(Context context) {
		super(context);
		iniView();
	}

	public ListLabelView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniView();
	}

	public void iniView() {
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = inflater.inflate(R.layout.text_list_label_view, null);
		viewPager = (ViewPager) rootLayout.findViewById(R.id.label_view_pager);
		pagerAdapter = new LabelPagerAdapter3(this);
		viewPager.setAdapter(pagerAdapter);
		// Keeps the tab highlight matching the page after a swipe: page 0 selects the new-year
		// tab, 1 the love tab and 2 the plain label tab. Any other index leaves every tab
		// unselected.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				unselectButtons();
				switch (position) {
					case 0:
						newYearButton.setSelected(true);
						break;
					case 1:
						loveButton.setSelected(true);
						break;
					case 2:
						labelButton.setSelected(true);
						break;
					default:
						break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Hiding goes through the overridden setVisibility, so the adapter's images are released
		// as the picker closes.
		rootLayout.findViewById(R.id.button_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ListLabelView3.this.setVisibility(View.INVISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// showTextStickerView may be unset; the exception is caught so the label
					// editor still closes below.
					ListLabelView3.this.showTextStickerView.setSurfaceVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
				if (instaTextView != null) {
					instaTextView.releaseLabelView();
					instaTextView.callFinishEditLabel();
				}
			}
		});

		newYearButton = rootLayout.findViewById(R.id.btn_label_new_year);
		// Each tab clears all three highlights before selecting itself, so only one tab is ever
		// highlighted. Moving the pager can also fire onPageSelected, which applies the same
		// selection again.
		newYearButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				unselectButtons();
				newYearButton.setSelected(true);
				if (viewPager != null) {
					viewPager.setCurrentItem(0);
				}
			}
		});
		loveButton = rootLayout.findViewById(R.id.btn_label_love);
		loveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				unselectButtons();
				loveButton.setSelected(true);
				if (viewPager != null) {
					viewPager.setCurrentItem(1);
				}
			}
		});
		labelButton = rootLayout.findViewById(R.id.btn_label_label);
		labelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				unselectButtons();
				labelButton.setSelected(true);
				if (viewPager != null) {
					viewPager.setCurrentItem(2);
				}
			}
		});

		// Page 0 is the pager's starting item, so the new-year tab is highlighted to match it.
		newYearButton.setSelected(true);
		this.addView(rootLayout);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (pagerAdapter != null) {
			// Only VISIBLE and INVISIBLE trigger work here. GONE changes visibility without
			// loading or releasing images.
			if (visibility == VISIBLE) {
				pagerAdapter.loadImage();
			} else if (visibility == INVISIBLE) {
				pagerAdapter.releaseImage();
			}
		}
	}

	public void showLabelList() {
		this.setVisibility(VISIBLE);
	}

	private void unselectButtons() {
		newYearButton.setSelected(false);
		loveButton.setSelected(false);
		labelButton.setSelected(false);
	}

	public void editText(TextDrawer td) {
		if (editLabelView == null || td == null)
			return;
		// Hiding first releases the list's images before the drawer is passed to the editor. A
		// null editor or drawer returns early and leaves the list showing.
		this.setVisibility(View.INVISIBLE);
		editLabelView.editText(td);
	}

	public EditLabelView3 getEditLabelView() {
		return editLabelView;
	}

	/**
	 * Must be called before editText has any effect, since editText does nothing while the editor
	 * is null.
	 */
	public void setEditLabelView(EditLabelView3 editLabelView) {
		this.editLabelView = editLabelView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch, so taps on empty areas of the picker never reach
		// the views beneath it.
		super.onTouchEvent(event);
		return true;
	}

	public InstaTextView3 getInstaTextView() {
		return instaTextView;
	}

	public void setInstaTextView(InstaTextView3 instaTextView) {
		this.instaTextView = instaTextView;
	}

	public ShowTextStickerView3 getShowTextStickerView() {
		return showTextStickerView;
	}

	public void setShowTextStickerView(ShowTextStickerView3 showTextStickerView) {
		this.showTextStickerView = showTextStickerView;
	}


}
