/*
 * Post row that shows an advertisement: a banner image scaled to the row's width, and a link row.
 * Both open the ad's jump URL and report the click. setLgtAdConfigModel and setLgtAdImgUrl feed it
 * data, and the image is loaded through ImageLoader with the inherited handler.
 * afterImageDownLoadFinish loads the stored URL again and shows the banner if a bitmap now comes
 * back. Clicks do nothing until a config model is set.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.ad.LgtAdConfigModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.AdStatistics;
import unnamed.ImageLoader;
import unnamed.RequestHeader;
import unnamed.StringUtil;
import unnamed.UserBehaviorTracker;

public class LgtAdPostView extends PostView {

	private TextView tuiGuangTextView;
	private TextView linkDetailText;
	private ImageView adImageView;
	private ImageView arrowImage;
	private ImageView linkDetailImage;
	private View linkDetailContainer;


	private View tuiGuangContainer;

	private LgtAdConfigModel adConfigModel;
	private String adImageUrl;
	private OnAdImageDownloadFinishListener adImageDownloadFinishListener;


	public LgtAdPostView(Context context) {
		super(context);
	}

	public LgtAdPostView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnAdImageDownloadFinishListener {
		public void onAdImageDownloadFinish();
	}

	/**
	 * Scales the bitmap uniformly so its width matches the target, e.g. 1080x300 into 890 gives a
	 * factor of about 0.824 and an 890x247 bitmap. When the widths are equal, the source bitmap is
	 * used unscaled.
	 */
	private Drawable createScaledDrawable(int adapterAdImgWidth, Bitmap moriginBitmap) {
		int originWidth = moriginBitmap.getWidth();
		Bitmap mBitmap = moriginBitmap;
		if (adapterAdImgWidth != originWidth) {
			float scaleWidth = (float) adapterAdImgWidth / originWidth;

			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleWidth);// 长和宽放大缩小的比例
			mBitmap = Bitmap.createBitmap(moriginBitmap, 0, 0, moriginBitmap.getWidth(), moriginBitmap.getHeight(), matrix, true);
		}

		return new BitmapDrawable(getResources(), mBitmap);
	}

	private void onAdClick(View v) {
		if (adConfigModel != null) {
			String url = adConfigModel.getJumpUrl();
			reportAdClick(v, adConfigModel.getType(), adConfigModel.getAdId());
			StringUtil.jumpToUrl(url, adConfigModel.getTitle(), 2804);
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		tuiGuangTextView = (TextView) findViewById(R.id.txt_tuiguang);
		linkDetailText = (TextView) findViewById(R.id.link_detail);
		adImageView = (ImageView) findViewById(R.id.ad_image);
		// This view is the click listener for both the banner and the link row; onClick routes
		// only those two to onAdClick.
		adImageView.setOnClickListener(this);
		tuiGuangContainer = findViewById(R.id.txt_tuiguang_container);
		arrowImage = (ImageView) findViewById(R.id.lgt_ad_arrow_image);
		linkDetailImage = (ImageView) findViewById(R.id.link_detail_image);
		linkDetailContainer = findViewById(R.id.linkdetail_container);
		linkDetailContainer.setOnClickListener(this);
	}

	@Override
	public void afterImageDownLoadFinish() {
		// The listener hears of the finished download only when the model's display value is 2,
		// and before the bitmap is fetched. A null bitmap hides the banner.
		if (adImageUrl != null && adImageUrl.trim().length() > 0) {
			if (adImageDownloadFinishListener != null && adConfigModel != null && adConfigModel.getDisplay() == 2) {
				adImageDownloadFinishListener.onAdImageDownloadFinish();
			}
			Bitmap bitmap = ImageLoader.loadBitmap(handler, 23, adImageUrl, adImageUrl, false);
			if (adImageView != null) {
				if (bitmap != null) {
					setAdImage(adImageView, bitmap);
					adImageView.setVisibility(View.VISIBLE);
				} else {
					adImageView.setVisibility(View.GONE);
				}
			}
		}
	}

	private void setAdImage(ImageView adImageView2, Bitmap bitmap) {
		adImageView2.setScaleType(ImageView.ScaleType.FIT_XY);
		adImageView2.setImageDrawable(createScaledDrawable(getAdImgWidth(), bitmap));
	}

	private int getAdImgWidth() {
		// Width left for the banner: screen width minus the header image size, its left margin and
		// this view's horizontal padding, e.g. 1080 - 120 - 30 - 20 - 20 = 890 pixels.
		return getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.lgt_postview_headerimg)
				- getResources().getDimensionPixelSize(R.dimen.lgt_postview_header_marginleft) - getPaddingLeft() - getPaddingRight();
	}

	public View getTuiGuangView() {
		return tuiGuangContainer;
	}

	@Override
	public void recycleHeadImage() {
		super.recycleHeadImage();
		if (adImageView != null) {
			// Clears the bitmap, drawable and background, so the banner holds no reference to the
			// ad bitmap after recycling.
			adImageView.setImageBitmap(null);
			adImageView.setImageDrawable(null);
			adImageView.setBackgroundResource(0);
		}
	}

	@Override
	public void initTheme() {
		super.initTheme();
		// Uses views found in onFinishInflate, so it has to run after inflation.
		tuiGuangTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.lgt_from_color));
		linkDetailText.setTextColor(ThemeManager.getColor(getContext(), R.color.lgt_name_color));
		arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.lgt_arrow_down));
		linkDetailImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.lgt_link));
	}

	@Override
	public void onClick(View v) {
		if (v == linkDetailContainer || v == adImageView) {
			onAdClick(v);
		}
	}

	/**
	 * Both click sources send the same statistics report and differ only in the behaviour event
	 * name. The event carries a header built from the same 2804 value used for the jump.
	 */
	private void reportAdClick(View v, int type, String adId) {
		String action = null;

		if (v == linkDetailContainer) {
			AdStatistics.report(adId, type, 1, false);
			action = "fenshi_lungu.advert";
		} else if (v == adImageView) {
			AdStatistics.report(adId, type, 1, false);
			action = "fenshi_lungu.banner";
		}

		// 请求头
		RequestHeader requesthHeader = new RequestHeader(String.valueOf(2804));
		UserBehaviorTracker.recordFullEvent(1, action, false, null, null, requesthHeader);
	}

	public void setLgtAdImgUrl(String url) {
		// The banner is hidden first, so an empty URL, a missing handler or a null bitmap all
		// leave it hidden. The URL is stored either way, so a later afterImageDownLoadFinish call
		// can still show it.
		adImageView.setVisibility(View.GONE);
		adImageUrl = url;
		if (url != null && url.trim().length() > 0 && handler != null) {
			Bitmap bitmap = ImageLoader.loadBitmap(handler, 23, adImageUrl, adImageUrl, true);
			if (adImageView != null) {
				if (bitmap != null && !bitmap.isRecycled()) {
					setAdImage(adImageView, bitmap);
					adImageView.setVisibility(View.VISIBLE);
				} else {
					adImageView.setVisibility(View.GONE);
				}
			}
		}

	}

	public void setLgtAdConfigModel(LgtAdConfigModel model) {
		this.adConfigModel = model;
	}

	public void setOnAdImageDownloadFinishListener(OnAdImageDownloadFinishListener listener) {
		this.adImageDownloadFinishListener = listener;
	}

}
