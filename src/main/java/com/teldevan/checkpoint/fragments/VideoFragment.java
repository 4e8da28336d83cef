/*
 * Shows two lists of dubbing entries, the user's latest and a top list, and plays a chosen entry
 * as a video with a separately prepared dubbing audio track. initParams sets up the views,
 * adapters, MediaPlayer and EventBus, then starts both list requests. Every server reply comes
 * back through onServerSuccess and is routed by its URL. A play tap stores the entry in
 * mCurrentData and calls playVideo. That swaps the list panel for the video panel, prepares the
 * dubbing audio and asks for other users' dubbings of the same video. Video player events then
 * start, pause and resume the audio in step with the video.
 */
package com.teldevan.checkpoint.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.adapter.CommonAdapter;
import com.teldevan.checkpoint.adapter.ViewHolder;
import com.teldevan.checkpoint.model.TopDubbing;
import com.teldevan.checkpoint.model.UserTopDubbing;
import com.teldevan.checkpoint.utils.PreferencesUtils;
import com.teldevan.checkpoint.view.HomeSettingViewPw;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.VideoEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the swipe layout's refresh listener through onRefresh.
 */
public class VideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private final String TAG = "VideoFragment";
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_setting)
    Button btnSetting;
    @Bind(R.id.v_head)
    ImageView vHead;
    @Bind(R.id.lv_my_dub)
    ListView mListViewMyDub;
    @Bind(R.id.lv_sort)
    ListView mListViewSort;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.view_video)
    View viewVideo;
    @Bind(R.id.tv_video_title)
    TextView tvVideoTitle;
    @Bind(R.id.user_top_dubbing_parent)
    LinearLayout userTopDubbingParent;

    JCVideoPlayer videoPlayer;
    /**
     * Set by a row's play button just before playVideo runs. getUserTopDubbing reads its id, so it
     * must not be called before a play tap.
     */
    private TopDubbing.DataBean mCurrentData;
    CommonAdapter<TopDubbing.DataBean> mAdapterTopDubbing;
    CommonAdapter<TopDubbing.DataBean> mAdapterUserDubbing;
    List<TopDubbing.DataBean> mListTopDubbing = new ArrayList<>();
    List<TopDubbing.DataBean> mListUserDubbing = new ArrayList<>();
    /**
     * The count label of the row whose praise area was tapped last. The praise reply updates this
     * label, so a second tap before the first reply arrives moves the target to the other row.
     */
    private TextView tvNum;
    private boolean isPause;
    private MediaPlayer mediaPlayer;
    private String currentPlayMp3 = "";
    /**
     * Kept in step by onHiddenChanged, so that video events are ignored while the fragment is
     * hidden.
     */
    private boolean mIsHidden = false;

    UserTopDubbing userTopDubbing;

    @Override
    protected void setListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The book name comes from preferences, so the title shows whatever was saved last.
        String tbName = PreferencesUtils.getString(mContext, "tbName");
        tvTitle.setText(tbName);
    }

    @Override
    public void initParams() {
        // The player is found inside centerView, not bound by ButterKnife, so it is not part of
        // the bound fields that unbind clears.
        videoPlayer = (JCVideoPlayer) centerView.findViewById(R.id.video_player);
        // Registering is what lets onEventMainThread receive VideoEvents. onDestroyView
        // unregisters to match.
        EventBus.getDefault().register(this);
        mediaPlayer = new MediaPlayer();
        mListViewMyDub.setFocusable(false);
        mListViewSort.setFocusable(false);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner stays on until a reply or failure calls hideProgress. Each reply calls it,
        // so the first of the two requests to finish stops it.
        showProgress();
        mAdapterTopDubbing = new CommonAdapter<TopDubbing.DataBean>(mContext, mListTopDubbing, R.layout.adapter_item_dub) {

            @Override
            public void convert(final ViewHolder viewHolder, TopDubbing.DataBean item, final int position) {
                viewHolder.setImageBitmap(VideoFragment.this.mContext, R.id.iv_photo, item.getPhoto());
                viewHolder.setText(R.id.tv_title, item.getName());
                viewHolder.setText(R.id.tv_num, item.getPnum() + "");

                viewHolder.getView(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the row index captured when the row was bound, so the entry
                        // is looked up in the list at tap time.
                        mCurrentData = mListTopDubbing.get(position);
                        playVideo();
                    }
                });

                viewHolder.getView(R.id.rl_praise).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembers this row's count label before sending, because the praise
                        // reply is handled later in onServerSuccess.
                        tvNum = (TextView) viewHolder.getView(R.id.tv_num);
                        TopDubbing.DataBean dataBean = getItem(position);
                        setPraise("" + dataBean.getAqid(), "" + dataBean.getAudid());
                    }
                });
            }
        };
        mListViewSort.setAdapter(mAdapterTopDubbing);

        // Built the same way as the top-list adapter, but reads from and plays entries of
        // mListUserDubbing.
        mAdapterUserDubbing = new CommonAdapter<TopDubbing.DataBean>(mContext, mListUserDubbing, R.layout.adapter_item_dub) {
            @Override
            public void convert(final ViewHolder viewHolder, TopDubbing.DataBean item, final int position) {
                viewHolder.setImageBitmap(VideoFragment.this.mContext, R.id.iv_photo, item.getPhoto());
                viewHolder.setText(R.id.tv_title, item.getName());
                viewHolder.setText(R.id.tv_num, item.getPnum() + "");

                viewHolder.getView(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCurrentData = mListUserDubbing.get(position);
                        playVideo();
                    }
                });

                viewHolder.getView(R.id.rl_praise).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvNum = (TextView) viewHolder.getView(R.id.tv_num);
                        TopDubbing.DataBean dataBean = getItem(position);
                        setPraise("" + dataBean.getAqid(), "" + dataBean.getAudid());
                    }
                });
            }
        };
        mListViewMyDub.setAdapter(mAdapterUserDubbing);
        // Both requests run at the same time. Their replies may come back in either order, since
        // each is handled by URL.
        getUserDubbing();
        getTopDubbing();
    }

    //用户最新配音
    private void getUserDubbing() {
        RequestParams params = getUserIdAndToken();
        int tbid = PreferencesUtils.getInt(mContext, "tbId");
        int level = PreferencesUtils.getInt(mContext, "level");
        params.addBodyParameter("tbid", tbid + "");
        params.addBodyParameter("level", level + "");
        // Replies are routed by URL in onServerSuccess, so this string must match the one checked
        // there exactly.
        getDataFromServerByPost("http://www.app-host.example/api/user/dubbing", params, true);
    }

    private void setUserDubbing(String result) {
        TopDubbing topDubbing = JSONObject.parseObject(result, TopDubbing.class);
        // If data is null the previous list and its rows stay as they are, rather than being
        // emptied.
        if (topDubbing.getData() != null) {
            mListUserDubbing.clear();
            mListUserDubbing.addAll(topDubbing.getData());
            mAdapterUserDubbing.notifyDataSetChanged();
        }
    }

    private void playVideo() {
        // Stops the video and the dubbing audio of any earlier entry first, so two tracks never
        // overlap.
        stopMediaPlayer();
        btnBack.setVisibility(View.VISIBLE);
        // Hides the lists and shows the video panel. back reverses these three steps.
        mSwipeRefreshLayout.setVisibility(View.GONE);
        viewVideo.setVisibility(View.VISIBLE);
        // The entry holds server-relative paths, so each one is prefixed with the host.
        String urlPhoto = "http://www.app-host.example" + mCurrentData.getPhoto();
        String urlAudio = "http://www.app-host.example" + mCurrentData.getAudio();
        currentPlayMp3 = "http://www.app-host.example" + mCurrentData.getDubbing();
        // Only prepares the dubbing audio. It starts later, when the player reports its start
        // event in onEventMainThread.
        playerAudio(currentPlayMp3);
        tvVideoTitle.setText(mCurrentData.getName());
        // The entry's audio path is the player's source, its photo is the player's image, and the
        // title is left empty.
        videoPlayer.setUp(urlAudio, urlPhoto, "");
        videoPlayer.playVideo();
        // Loads the other users' dubbings of this video, using mCurrentData set just before.
        getUserTopDubbing();
    }

    //获取TOP配音
    private void getTopDubbing() {

        int tbid = PreferencesUtils.getInt(mContext, "tbId");
        int level = PreferencesUtils.getInt(mContext, "level");
        // This request adds the token by hand rather than starting from getUserIdAndToken.
        String token = PreferencesUtils.getString(mContext, "token");
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("tbid", tbid + "");
        params.addBodyParameter("level", level + "");
        getDataFromServerByPost("http://www.app-host.example/api/top/dubbing", params, true);
    }

    private void setTopDubbing(String result) {
        TopDubbing topDubbing = JSONObject.parseObject(result, TopDubbing.class);
        if (topDubbing.getData() != null) {
            mListTopDubbing.clear();
            mListTopDubbing.addAll(topDubbing.getData());
            mAdapterTopDubbing.notifyDataSetChanged();
        }

    }


    //点赞
    private void setPraise(String videoId, String audId) {
        RequestParams params = getUserIdAndToken();
        params.addBodyParameter("videoid", videoId);
        params.addBodyParameter("audid", audId);
        getDataFromServerByPost("http://www.app-host.example/api/user/praise", params);

    }

    @Override
    protected void onServerSuccess(String result, String url) {
        if (url.equals("http://www.app-host.example/api/user/dubbing")) {//用户配音
            setUserDubbing(result);
        } else if (url.equals("http://www.app-host.example/api/top/dubbing")) {//TOP
            setTopDubbing(result);
        } else if (url.equals("http://www.app-host.example/api/user/praise")) {//点赞
            JSONObject jsonObject = JSONObject.parseObject(result);
            // A flag of 1 means the praise counted, and the label is bumped locally. For example
            // "12" becomes "13". The label must hold a plain integer, or parseInt fails. Any other
            // flag shows the server's msg instead.
            if (jsonObject.getInteger("flag") == 1) {
                int num = Integer.parseInt(tvNum.getText().toString()) + 1;
                tvNum.setText(num + "");
            } else {
                showToast(jsonObject.getString("msg"), MTOAST_DURATION);
            }
        } else if (url.equals("http://www.app-host.example/api/user/top/dubbing")) {//显示top几个人爱读
            setUserTopDubbing(result);
        }
        // Runs after every branch, including a URL that matches none of them.
        hideProgress();
    }

    @Override
    protected void onServerFailure(HttpException error, String msg, String url) {
        hideProgress();
    }

    @OnClick(R.id.btn_setting)
    public void btnSettingClick(View v) {
        // The popup opens under the settings button, shifted 360 pixels left and 5 pixels down.
        new HomeSettingViewPw(mContext).showAsDropDown(v, -360, 5);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Releases the audio player. ButterKnife.unbind then nulls every bound view field, so no
        // bound view may be touched after this.
        mediaPlayer.release();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // A swipe shows the spinner, and both lists are requested again after a 5000 ms delay. The
        // spinner stays on until the first reply.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getUserDubbing();
                getTopDubbing();
            }
        }, 5000);
    }

    public void showProgress() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    public void hideProgress() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @OnClick(R.id.btn_back)
    public void back(View v) {
        stopMediaPlayer();
        btnBack.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        viewVideo.setVisibility(View.GONE);
    }

    //显示top几个人爱读
    private void getUserTopDubbing() {
        int level = PreferencesUtils.getInt(mContext, "level");
        int tbid = PreferencesUtils.getInt(mContext, "tbId");
        int videoId = mCurrentData.getAqid();
        String token = PreferencesUtils.getString(mContext, "token");
        RequestParams params = new RequestParams();
        params.addBodyParameter("tbid", tbid + "");
        params.addBodyParameter("level", level + "");
        params.addBodyParameter("videoid", videoId + "");
        params.addBodyParameter("token", token);
        getDataFromServerByPost("http://www.app-host.example/api/user/top/dubbing", params);

    }

    private void setUserTopDubbing(String result) {
        userTopDubbing = JSONObject.parseObject(result, UserTopDubbing.class);
        userTopDubbingParent.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The null check sits in the loop condition, so a reply without data leaves the row empty,
        // since it was cleared above.
        for (int i = 0; userTopDubbing.getData() != null && i < userTopDubbing.getData().size(); i++) {
            final UserTopDubbing.DataBean dataBean = userTopDubbing.getData().get(i);
            // Inflating with the parent but without attaching gives the item the parent's layout
            // params. It is then added once, by addView below.
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.user_top_dubbing_item, userTopDubbingParent, false);
            ImageView ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            // Stores the item's index in a tag so the shared click code can find its entry. For
            // example, the third avatar has tag 2 and reads getData().get(2).
            ivPhoto.setTag(R.id.image_index, i);
            Picasso.with(mContext).load("http://www.app-host.example" + dataBean.getUsphoto())
                    .placeholder(R.drawable.icon_loading_failed)
                    .error(R.drawable.icon_loading_failed)
                    .into(ivPhoto);
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopMediaPlayer();
                    String tag = v.getTag(R.id.image_index).toString();
                    UserTopDubbing.DataBean model = userTopDubbing.getData().get(Integer.parseInt(tag));
                    currentPlayMp3 = "http://www.app-host.example" + model.getDubbing();
                    playerAudio(currentPlayMp3);
                    // dataBean and model both refer to the same i-th entry, one captured from the
                    // loop and one found again through the tag.
                    videoPlayer.setUp("http://www.app-host.example" + dataBean.getAudio(), "http://www.app-host.example" + dataBean.getUsphoto(), "");
                    videoPlayer.playVideo();

                }
            });
            TextView tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvUserName.setText(userTopDubbing.getData().get(i).getUsname());
            userTopDubbingParent.addView(view);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops both the video and the dubbing audio.
        stopMediaPlayer();
    }

    private void playerAudio(final String url) {
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // reset puts the player back to idle so a new source can be set. prepare is
            // synchronous, and any failure, such as a bad URL, shows a toast with that URL.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // A start position of 0 means playback is not moved after preparing.
            mediaPlayer.setOnPreparedListener(new PreparedListener(0));
            mediaPlayer.prepare();
        } catch (Exception e) {
            showToast("播放失败" + url, 3000);
        }
    }

    private final class PreparedListener implements MediaPlayer.OnPreparedListener {
        private int position;

        public PreparedListener(int position) {
            this.position = position;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Seeks only for positive positions. For 0 the audio starts from the beginning.
            if (position > 0) {
                mediaPlayer.seekTo(position);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        if (hidden) {
            stopMediaPlayer();
        } else {
            String bookName = PreferencesUtils.getString(mContext, "tbName");
            tvTitle.setText(bookName);
            // Becoming visible again reloads the title and both lists.
            getUserDubbing();
            getTopDubbing();
        }
    }


    // Keeps the dubbing audio in step with the video player's events
    public void onEventMainThread(VideoEvents event) {
        if (!mIsHidden) {
            if (event.type == VideoEvents.POINT_START_ICON) {
                // Mutes the video player so that only the dubbing audio is heard when playback
                // begins.
                JCVideoPlayer.setMpVolume(0f, 0f);
                mediaPlayer.start();
            } else if (event.type == VideoEvents.POINT_CLICK_PAUSE) {
                pause();
            } else if (event.type == VideoEvents.POINT_CLICK_RESUME) {
                // Resumes the paused dubbing audio when the video resumes.
                mediaPlayer.start();
            }
        }
    }


    private void pause() {
        // Pauses only if audio is actually playing, so a pause event while the audio is idle does
        // nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPause = true;
        }
    }


    private void stopMediaPlayer() {
        // Stops every video player, not only this fragment's.
        JCVideoPlayer.releaseAllVideos();
        isPause = false;
        if (mediaPlayer != null) {
            // After stop the player must be prepared again before it can start, so it is
            // re-prepared with the same source and a later start event can play it. If no source
            // has been set yet, the exception is caught and printed.
            mediaPlayer.stop();
            try {
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
