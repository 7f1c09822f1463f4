/*
 * Shows a user's photos in a three-column grid fragment whose view is registered with the host
 * activity's pager. initView reads userid from the arguments and prepares the grid, empty view,
 * error view and adapter. loadData calls loadPhotos, which shows progress and asks
 * AccessModel.getPhotos for the list. On success the adapter is filled, or the empty view appears
 * if there are no photos; on failure the error view appears, and its reload button calls
 * loadPhotos again. Tapping a photo opens a preview of the whole photoList at the tapped position.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK2;
import com.mm.michat.personal.model.PhotoModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccessModel;
import unnamed.AppLog;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import org.greenrobot.eventbus.EventBus;
import unnamed.GridSpacingDecoration;
import unnamed.PhotoPreviewLauncher;
import unnamed.RefreshFriendEvent;
import unnamed.ResultCallback;
import unnamed.DisplayUtil;
import org.greenrobot.eventbus.Subscribe;

public class PersonalPhotoFragment extends MichatBaseFragment {

   public static  final String TITLE_KEY = "title";
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;

    /**
     * Created together with the fragment; loadPhotos is its only user here.
     */
    AccessModel photoPresenter = new AccessModel();
    private String userid = "";
    /**
     * Replaced by each successful load; the preview reads it, so its positions match adapter rows
     * only while both hold the same list.
     */
    private List<PhotoModel> photoList = new ArrayList<>();

    Unbinder unbinder;
    public static PersonalPhotoFragment newInstance(String userid) {
        Bundle args = new Bundle();
        args.putString("userid", userid);
        PersonalPhotoFragment fragment = new PersonalPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Subscribe(threadMode =  ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshFriendEvent event) {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        AppLog.info("onCreateView"+this.getClass().getName()+"===="+this.toString());
        // The host must be OtherUserInfoActivityK2 or this cast throws. The view is registered at
        // pager position 2.
        OtherUserInfoActivityK2 activity = (OtherUserInfoActivityK2) getActivity();
        if(activity!=null&&activity.getViewPager()!=null){
            activity.getViewPager().setObjectForPosition(view, 2);
        }
        return view;
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_personal_photo;
    }

    @Override
    protected void initView() {

        Bundle bundle = getArguments();
        if(bundle!=null){
            userid = bundle.getString("userid");
        }
        // Vertical scrolling is switched off, so the grid does not scroll on its own.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        easyrectclerview.setLayoutManager(manager);
        // The span count 3 must match the grid manager's; 10 dp is converted to pixels for the
        // spacing.
        easyrectclerview.addItemDecoration(new GridSpacingDecoration(3, DisplayUtil.dpToPx(getActivity(), 10.0F), true));
        photoAdapter = new BaseRecyclerAdapter<PhotoModel>(getActivity()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new OtherPhotoViewHolder(parent);
            }
        };
        // The error view's reload button retries the load; the casts assume the error and empty
        // layouts contain these ids.
        RoundButton   rb_reloading  =  (RoundButton) easyrectclerview.getErrorView().findViewById(R.id.rb_reloading);
        View empty = easyrectclerview.getEmptyView();
        ImageView iv_empty =  (ImageView) empty.findViewById(R.id.iv_empty);
        iv_empty.setImageResource(R.mipmap.rectcleview_homeenpty);
        TextView tv_empty = (TextView) empty.findViewById(R.id.tv_empty);
        // Custom image and text for a user without photos.
        tv_empty.setText("该用户还未上传照片");
        rb_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPhotos();
            }
        });
        easyrectclerview.setAdapter(photoAdapter);
        photoAdapter.setErrorView(R.layout.view_adaptererror,new BaseRecyclerAdapter.AdapterErrorListener() {
            @Override
            public void onErrorShow() {
               photoAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                photoAdapter.resumeMore();
            }
        });



        easyrectclerview.setAdapterWithProgress(photoAdapter );

    }

    @Override
    protected void initData() {

    }
    @Override
    protected void loadData() {
        loadPhotos();
    }

    private BaseRecyclerAdapter<PhotoModel> photoAdapter;
    /**
     * Shows progress, then fetches the list for userid. Success with null or no items shows the
     * empty view; otherwise the list is stored and appended with addAll, without clearing the
     * adapter first. Failure shows the error view, whose reload button comes back here.
     */
    private void loadPhotos() {
        easyrectclerview.showProgress();
        photoPresenter.getPhotos(userid, new ResultCallback<List<PhotoModel>>(){
            @Override
            public void onSuccess(List<PhotoModel> data) {

                try {
                    if ((data == null || data.size() == 0)) {
                        easyrectclerview.showEmpty();
                    } else {
                        photoList = data;
                        photoAdapter.addAll(photoList);
                    }
                } catch (Exception e) {
                }

            }
            @Override
            public void onFail(int code, String message) {
                try {
                    easyrectclerview.showError();
                } catch (Exception e) {
                }
            }

        });
    }

    /**
     * Redraws the photo rows from the adapter's current items without reloading.
     */
    public void refreshAdapter() {
       if( photoAdapter!=null){
           photoAdapter.notifyDataSetChanged();
       }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same simple class name, so these two calls
        // form a pair.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; easyrectclerview must not be used after this
        // until the next onCreateView.
        unbinder.unbind();
        AppLog.info("onDestroyView"+this.getClass().getName()+"===="+this.toString());
    }

    /**
     * An inner class, so clicks can read the fragment's userid and photoList.
     */
    public class OtherPhotoViewHolder extends BaseViewHolder<PhotoModel> {

        @BindView(R.id.iv_photo)
        public ImageView ivPhoto;
        public OtherPhotoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_otherphoto);
            ivPhoto = (ImageView)findView(R.id.iv_photo);
        }

        @Override
        public void setData(PhotoModel data) {
            super.setData(data);
            // Loads the cover URL with the memory cache allowed, showing a gray placeholder until
            // the image arrives.
            Glide
                    .with(getContext())
                    .load(data.converurl)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存
                    .priority(Priority.HIGH)
                    .placeholder(R.color.background_gray2)
                    .into(ivPhoto);
            // Each bind replaces the previous listener. getLayoutPosition is read at click time,
            // so it gives the row's current position and not the one it had when bound.
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPreviewLauncher.openPhotoPreview(getActivity(), userid, photoList, getLayoutPosition(), false);
                }
            });
        }
    }
}
