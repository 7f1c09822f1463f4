/*
 * Shows a user's honors in a three-column grid and opens the honors detail screen for a tapped
 * cell. Data arrives two ways: getIntentData reads the user id and an optional list passed in, and
 * initData shows that list at once, then asks AccessModel for fresh data and replaces the grid
 * when a non-empty list comes back. honorsList is the shared state; it is what fills the adapter
 * and what the click handler hands to the detail screen. A UserInfoRefreshEvent on the EventBus
 * reruns initData, and the subscription lasts from onCreate to onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.OtherUserInfoHonors;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityLauncher;
import unnamed.AccessModel;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.CacheUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.GridSpacingDecoration;
import unnamed.ResultCallback;
import unnamed.StringUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfoRefreshEvent;
import unnamed.UserSession;
import unnamed.sendMessageHelper;

public class OtherUserHonorsActivity extends MichatBaseActivity {

	BaseRecyclerAdapter.ItemView adapterItemView;
	sendMessageHelper requestHelper = new sendMessageHelper();
	private BaseRecyclerAdapter<OtherUserInfoHonors> honorsAdapter;
	@BindView(R.id.easyrectclerview_honors)
	public EasyRecyclerView easyrectclerviewHonors;
	private String  userid;// 通过这个值，判断你或者是他人的成就
	View errorView;
	public static final int MODE_SELF = 0;
	public static final int MODE_OTHER = 1;
	private int pagenum = 0;
	private String lastPageId = "0";
	View emptyView;
	ImageView ivEmpty;
	TextView tvEmpty;

	/**
	 * Last list put into the adapter, either the intent's list or the latest non-empty server
	 * reply; the click handler passes this same reference to the detail screen.
	 */
	List<OtherUserInfoHonors> honorsList;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_otheruserhonors;
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		userid = getIntent().getStringExtra("userid");
		// Null when the caller sent no list, in which case initData leaves the grid unfilled until
		// the server answers.
		honorsList = getIntent().getParcelableArrayListExtra("honorslist");
	}

	@Override
	protected void initTopTitleBar() {

	}

	@Override
	protected void initView() {

		titleBar.setStatusBarEnabled(this);
		titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
		titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
		titleBar.setLeftImage(R.drawable.ic_top_back);
		// The self title is used only when userid is non-empty and equals the logged-in user's id;
		// a null or empty userid, or any other id, gets the other-user title.
		if (!StringUtil.isEmpty(userid)&&userid.equals(UserSession.getUserid())) {
			titleBar.setCenterText("我的成就馆", R.color.TitleBarTextColorPrimary);
		}else {
			titleBar.setCenterText("TA的成就馆", R.color.TitleBarTextColorPrimary);
		}

		titleBar.setTitleBarCall(this);
		// Every view type gets the same OtherHonorsViewHolder, so the grid has one cell layout.
		honorsAdapter = new BaseRecyclerAdapter<OtherUserInfoHonors>(this) {
			@Override
			public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
				return new OtherHonorsViewHolder(parent);
			}


		};

		honorsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Position indexes the adapter's items, which were filled from honorsList, so the
				// detail screen gets the list and the index into it together.
				ActivityLauncher.openHonorsDetail(OtherUserHonorsActivity.this,position,userid,honorsList);
			}
		});

		//添加item的分隔线
        easyrectclerviewHonors.setLayoutManager(new GridLayoutManager(this, 3));
        // The decoration is given the same column count of 3 as the GridLayoutManager, so changing
        // one needs the same change to the other.
        easyrectclerviewHonors.addItemDecoration(new GridSpacingDecoration(3, 20, true));
		easyrectclerviewHonors.setAdapter(honorsAdapter);
		errorView = easyrectclerviewHonors.getErrorView();
		emptyView = easyrectclerviewHonors.getEmptyView();
		// The empty view belongs to EasyRecyclerView; its image and text are found inside it by id
		// and set once here.
		ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
		ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
		tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);

		tvEmpty.setText("暂时还没有达成的成就哦~");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs on every onStop, so it also fires when another activity covers this one, not only
		// when leaving for good.
		CacheUtil.clearCache(this);
	}

	@Override
	protected void initData() {

		// Show the passed-in list right away; a null or empty list leaves the adapter untouched.
		if (honorsList != null&&honorsList.size()>0) {
			honorsAdapter.clear();
			honorsAdapter.addAll(honorsList);

		}

		// Fetches honors for userid with an empty second argument. Example: the intent supplied 2
		// honors and the server returns 5; the grid shows 2, is then cleared and shows 5, and
		// honorsList now points at the 5 so taps open the detail screen with that list.
		new AccessModel().getOtherUserHonors(userid,"",new ResultCallback<List<OtherUserInfoHonors>>() {
			@Override
			public void onSuccess(List<OtherUserInfoHonors> data) {
				// A null or empty reply keeps what is already on screen, so intent data is not
				// wiped by an empty response.
				if (data != null&&data.size()>0) {
					honorsList = data;
					honorsAdapter.clear();
					honorsAdapter.addAll(data);
				}
			}

			// A failure changes nothing; the grid keeps whatever initData put there.
			@Override
			public void onFail(int status, String errmsg) {

			}
		});


	}

	/**
	 * Fills one honor cell with a round image and a name.
	 */
	public class OtherHonorsViewHolder extends BaseViewHolder<OtherUserInfoHonors> {

		/**
		 * Field initializers run after the BaseViewHolder constructor, so findView runs once the
		 * item layout handed to super is in place.
		 */
		@BindView(R.id.roundimageview)
		public ImageView roundimageview = (ImageView) findView(R.id.roundimageview);

		@BindView(R.id.tv_honorsname)
		public TextView tvHonorsname = (TextView) findView(R.id.tv_honorsname);

		public OtherHonorsViewHolder(ViewGroup parent) {
			super(parent, R.layout.item_otheruserinfohonorslist);
		}

		@Override
		public void setData(OtherUserInfoHonors honors) {

			// Owned honors use image_owner, others use image. The test looks at the last
			// character: is_own of "1" picks image_owner, while "0", empty or null picks image.
			if (!StringUtil.isEmpty(honors.is_own)&&honors.is_own.endsWith("1")) {
				// The memory cache is skipped but results are kept on disk, so a cell rebound
				// while scrolling can load from disk instead of the network.
				Glide.with(getContext())
						.load(honors.image_owner)
						.dontAnimate()
						.skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.priority(Priority.HIGH)
						.into(roundimageview);
			}else {
				Glide.with(getContext())
						.load(honors.image)
						.dontAnimate()
						.skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.priority(Priority.HIGH)
						.into(roundimageview);
			}
			if (!StringUtil.isEmpty(honors.name)) tvHonorsname.setText(honors.name);

		}

	}

	/**
	 * Delivered on the main thread, so initData may touch the adapter from here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void onEventBus(UserInfoRefreshEvent refreshOtherUserInfoEvent) {
		// On API 18 and above a finishing or destroyed activity ignores the event; below 18 this
		// check is skipped and the refresh runs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
			return;
		}
		if (refreshOtherUserInfoEvent == null) {
			return;
		}
		// Reruns the whole load; since honorsList may already hold server data, the grid is first
		// reset to the latest list and then fetched again.
		initData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields marked @BindView are filled only after super.onCreate returns.
		ButterKnife.bind(this);
		// Paired with unregister in onDestroy; without it onEventBus never fires, and without the
		// unregister the bus would keep a reference to the finished activity.
		EventBus.getDefault().register(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
