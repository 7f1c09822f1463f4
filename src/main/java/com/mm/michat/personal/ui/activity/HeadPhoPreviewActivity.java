/*
 * Shows a full-screen, swipeable gallery of head-photo URLs from the launching intent, opening at
 * the requested index. getIntentData fills headUrls and currentPosition, and initView then wraps
 * that same list in a PhotoPreviewAdapter, so the pager's pages and the counter read one list.
 * Each page is a PhotoView filled by Glide, and tapping the photo or the back icon finishes the
 * activity. onStop clears a cache through CacheUtil each time the screen stops.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import unnamed.CacheUtil;

public class HeadPhoPreviewActivity extends MichatBaseActivity {

    /**
     * Starts empty and is replaced by the intent's list in getIntentData; the adapter and the
     * counter both read it.
     */
    private List<String> headUrls = new ArrayList<>();

    /**
     * Index of the shown photo: the intent's start index at first, then each page the user
     * selects.
     */
    private int currentPosition;
    private String currentUrl;
    private PhotoPreviewAdapter adapter;

    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.tv_pager)
    public RoundButton tvPager;
    @BindView(R.id.viewPager)
    public HackyViewPager viewPager;


    @OnClick(R.id.iv_topback)
    public void onViewClicked() {
        finish();
    }




    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The list under the extra "userHeadphoUrl" replaces the empty default, and the start
        // index defaults to 0, the first photo.
        headUrls = getIntent().getStringArrayListExtra("userHeadphoUrl");
        currentPosition = getIntent().getIntExtra("currentItem", 0);

    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Full-screen flags and the no-title feature are set here, since requestWindowFeature only
        // takes effect before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_headphopreview;
    }

    @Override
    protected void initView() {

            adapter = new PhotoPreviewAdapter(headUrls, this);

            viewPager.setAdapter(adapter);
            // Called after setAdapter, because a ViewPager with no adapter has no pages to move
            // to.
            viewPager.setCurrentItem(currentPosition);

            // The listener is added after setCurrentItem, so the initial jump fires no
            // onPageSelected and the counter is first set at the end of initView.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    super.onPageScrolled(arg0, arg1, arg2);
                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    // The format gets the 1-based position and the total: selecting the third of
                    // five photos (position 2) passes 3 and 5.
                    tvPager.setText(String.format(getString(R.string.select), currentPosition + 1, headUrls.size()));
                    currentUrl = headUrls.get(position);
                }
            });

            tvPager.setText(String.format(getString(R.string.select), currentPosition + 1, headUrls.size()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and links onViewClicked to the back icon.
        ButterKnife.bind(this);
    }

    /**
     * Pager adapter over the URL list. Each page's key object is its inflated view, so
     * isViewFromObject is an identity check and destroyItem removes that same view; photo taps
     * close the activity.
     */
    public class PhotoPreviewAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
        private List<String> urls = new ArrayList<>();
        private Context context;
        String currentUrl;

        public PhotoPreviewAdapter(@NonNull List<String> paths, Context context) {
            this.urls = paths;
            this.context = context;
        }

        /**
         * Swaps in a new list; because getItemPosition answers POSITION_NONE, notifyDataSetChanged
         * makes the pager rebuild every live page from it.
         */
        public void setUrls(List<String> urls) {
            this.urls = urls;
            notifyDataSetChanged();
        }

        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            currentUrl = urls.get(position);
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: pages are always recreated
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, because the view is added to the container once, further
            // down.
            View view = LayoutInflater.from(context).inflate(R.layout.item_headphoview,container,false);
            PhotoView photoView = view.findViewById(R.id.pv);
            photoView.setOnPhotoTapListener(this);
            currentUrl = urls.get(position);

            // Serves as the thumbnail of the main request below; it is a plain load of the same
            // URL, so unlike the main request it may come from the memory cache.
            DrawableTypeRequest<String> glideRequest = Glide.with(context)
                    .load(currentUrl);

            Glide.with(context)
                    .load(currentUrl)
                    .thumbnail(glideRequest)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(photoView);


            // Added at index 0, and the view itself is returned as the page's key.
            container.addView(view,0);
            return view;


        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        /**
         * The cast holds because initView builds the adapter with the activity as its context.
         */
        @Override
        public void onPhotoTap(View view, float x, float y) {
            ((HeadPhoPreviewActivity) context).finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, not only when the activity is finishing.
        CacheUtil.clearCache(this);
    }


}
