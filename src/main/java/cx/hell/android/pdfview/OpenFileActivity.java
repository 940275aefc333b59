/*
 * Shows a PDF named by a file URI in the launching intent inside a PagesView, under a themed title
 * bar and above a page-number label that fades out. onCreate opens the document through startPDF
 * and getPDF and finishes the activity if that fails; otherwise it sets up the fade handler and
 * the title bar. onResume configures the view and page provider, and every touch brings the page
 * number back and restarts its fade timer. onDestroy stops rendering and frees the PDF only after
 * a successful open.
 */
package cx.hell.android.pdfview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.AppInitializer;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import cx.hell.android.lib.pagesview.PagesView;
import cx.hell.android.lib.pdf.PDF;

import java.io.File;

/**
 * Activity for opening file.
 */
public class OpenFileActivity extends Activity {

	/**
	 * Passed to setDoubleTap in onResume after the literal 2, so this is the value that takes
	 * effect.
	 */
	private static final int DOUBLE_TAP = 2;

	private PDF pdf = null;

	private PagesView pagesView = null;

	private PDFPagesProvider pdfPagesProvider = null;

	private TextView pageNumberTextView;

	/**
	 * onResume picks one entry by index; index 3 selects page_show_always.
	 */
	private static final int[] pageNumberAnimations = {
			R.anim.page_disappear,
			R.anim.page_almost_disappear,
			R.anim.page,
			R.anim.page_show_always,
	};

	private Animation pageNumberAnim;

	private Actions actions = null;

	private Handler pageHandler = null;
	private Runnable pageRunnable = null;

	private RelativeLayout topLayout;
	private ImageView mBackBtn;

	private String filePath = "/";

	/**
	 * Delay in milliseconds between the latest page-number update and the start of the fade.
	 */
	private int fadeStartOffset = 1000; // 1 second

	/**
	 * Set only once a valid PDF is open, so onDestroy never frees a null or invalid document.
	 */
	private boolean needFree = false;

	private TextView pageTitle = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_show_pdf_conten);
		PDF.setApplicationContext(this);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		pagesView = new PagesView(this);

		FrameLayout showPagesView = (FrameLayout) findViewById(R.id.pdf_showpages);
		showPagesView.addView(pagesView);

		// Must run after pagesView exists, because startPDF attaches the page provider to it.
		startPDF();

		// A missing, non-file or invalid document ends the activity; for an invalid one startPDF
		// has already shown a toast.
		if (pdf != null) {
			if (pdf.isValid()) {

				needFree = true;

				pagesView.setFocusable(true);
				pagesView.setFocusableInTouchMode(true);

				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				pageNumberTextView = (TextView) findViewById(R.id.page_num);
				// Scales with screen density; for example, a density of 2.0 gives a size of 16.
				pageNumberTextView.setTextSize(8 * dm.density);

				// The handler and runnable are created only for a valid PDF; showPageNumber
				// reposts the runnable to restart the fade.
				pageHandler = new Handler();
				pageRunnable = new Runnable() {

					@Override
					public void run() {
						fadePage();
					}

				};
				initView();
				AppInitializer.initialize(getApplicationContext());
			} else {
				needFree = false;
				finish();
			}
		} else {
			needFree = false;
			finish();
		}
	}

	private void initView() {
		topLayout = (RelativeLayout) findViewById(R.id.top_relativelayout);
		mBackBtn = (ImageView) findViewById(R.id.top_left_button);
		mBackBtn.setImageResource(ThemeResources.getThemedResId(getApplicationContext(),
				R.drawable.titlebar_back_normal_img));
		mBackBtn.setBackgroundResource(ThemeResources.getThemedResId(
				getApplicationContext(), R.drawable.titlebar_item_bg));

		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		topLayout
				.setBackgroundResource(ThemeResources
						.getThemedResId(getApplicationContext(),
								R.drawable.titlebar_normal_bg_img));

		pageTitle = (TextView) findViewById(R.id.top_textview_title);

		// The title extra is optional; if it is missing or empty, the layout's default title
		// stays.
		Intent callingIntent = getIntent();
		if (callingIntent != null) {
			String titleStr = callingIntent.getStringExtra("title");
			if (!TextUtils.isEmpty(titleStr)) {
				pageTitle.setText(titleStr);
			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both views are null when onCreate gave up on the PDF. Landscape hides the title bar and
		// zooms in; any other orientation shows the bar and zooms out.
		if (topLayout != null && pagesView != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				topLayout.setVisibility(View.GONE);
				pagesView.setZoomInOut(PagesView.ZOOM_BIGGER);
			} else {
				topLayout.setVisibility(View.VISIBLE);
				pagesView.setZoomInOut(PagesView.ZOOM_SMALLER);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so each resume gives the view a fresh Actions instance.
		actions = new Actions();
		pagesView.setActions(actions);

		// The margin and double-tap values are set again below; the later values (10 and
		// DOUBLE_TAP) are the ones that remain.
		pagesView.setTopMargin(0);
		pagesView.setDoubleTap(2);
		pdfPagesProvider.setExtraCache(0);
		pdfPagesProvider.setOmitImages(false);

		pagesView.setSideMargins(10);
		pagesView.setTopMargin(10);
		pagesView.setDoubleTap(DOUBLE_TAP);
		pagesView.setBackgroundColor(0xffffffff);

		boolean renderAhead = true;
		pdfPagesProvider.setRenderAhead(renderAhead);

		boolean verticalLock = false;
		pagesView.setVerticalScrollLock(verticalLock);

		pagesView.invalidate();

		int animIndex = 3;
		pageNumberAnim = AnimationUtils.loadAnimation(this,
				pageNumberAnimations[animIndex]);

		// 全屏不显示状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The label shows only when an animation resource loaded.
		pageNumberTextView.setVisibility(pageNumberAnim == null ? View.GONE
				: View.VISIBLE);
		showAnimated(true);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (needFree) {
			if (pdfPagesProvider != null) {
				// Rendering is stopped before the PDF's memory is freed.
				pdfPagesProvider.setRenderPageStop(true);
			}
			pdf.freeMemory();
		}

	}

	private void startPDF() {
		pdf = getPDF();
		if (pdf != null) {
			if (!pdf.isValid()) {
				if (pdf.isInvalidPassword()) {
					Toast.makeText(this, "PDF文档需要密码", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "无效的PDF文档", Toast.LENGTH_SHORT).show();
				}
			} else {
				pdfPagesProvider = new PDFPagesProvider(this, pdf,
						false,
						true);
				pagesView.setPagesProvider(pdfPagesProvider);
			}
		}
	}

	private PDF getPDF() {
		Intent openerIntent = getIntent();
		if (openerIntent != null) {
			Uri treasure = openerIntent.getData();
			// Only the URI's path is used; a null or empty path gives null, and onCreate then
			// finishes.
			filePath = treasure.getPath();
			if (filePath == null || filePath.equals("")) {
				return null;
			}
			String scheme = treasure.getScheme();
			// Only the file scheme opens a document; every other scheme falls through and returns
			// null.
			if (scheme.equals("file")) {
				return new PDF(new File(filePath), 2);
			}

		}
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Both press and release show the label again, so it stays visible while the user keeps
		// touching the screen.
		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_DOWN) {
			showPageNumber(true);
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Show pagenumber in a TextView. Requirement: pageNumberTextView is
	 * initialized.
	 */
	public void showPageNumber(boolean forceUpdate) {
		if (pageNumberAnim == null) {
			pageNumberTextView.setVisibility(View.GONE);
		} else {
			// +1 for human readable
			pageNumberTextView.setVisibility(View.VISIBLE);
			// getCurrentPage counts from zero, so the first page of a 12-page file shows "1/12".
			String newText = (1 + pagesView.getCurrentPage())
					+ "/" + pdfPagesProvider.getPageCount();
			// Removing and reposting the runnable cancels any pending fade, so fading starts
			// fadeStartOffset ms after the last change.
			if (forceUpdate || !newText.equals(pageNumberTextView.getText())) {
				pageNumberTextView.setText(newText);

				pageNumberTextView.clearAnimation();
				pageHandler.removeCallbacks(pageRunnable);
				pageHandler.postDelayed(pageRunnable, fadeStartOffset);
			}
		}
	}

	/**
	 * Start fade out the pagenumber.
	 * 
	 */
	public final void fadePage() {
		if (pageNumberAnim == null) {
			pageNumberTextView.setVisibility(TextView.GONE);
		} else {
			// setFillAfter keeps the animation's final state on the label after it ends.
			pageNumberAnim.setStartOffset(0);
			pageNumberAnim.setFillAfter(true);
			pageNumberTextView.startAnimation(pageNumberAnim);
		}
	}

	/**
	 * The argument is ignored; the update is always forced.
	 */
	public void showAnimated(boolean forceUpdate) {
		showPageNumber(true);
	}

}
