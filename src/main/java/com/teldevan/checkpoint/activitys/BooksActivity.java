/*
 * Lets the user pick or add a textbook. On start it registers for bus events, binds an adapter
 * over mBooks and requests the book list; every server reply is routed by URL in onServerSuccess.
 * Tapping a row sends that book's id to the server as the new current book and, once the server
 * accepts, saves its id and name, broadcasts a type 0 event carrying the name and closes. Adding a
 * book goes through a dialog; a type 12 event carries the serial number, and a successful add
 * triggers a fresh list request.
 */
package com.teldevan.checkpoint.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSONObject;
import com.teldevan.checkpoint.R;
import com.teldevan.checkpoint.adapter.CommonAdapter;
import com.teldevan.checkpoint.adapter.ViewHolder;
import com.teldevan.checkpoint.model.Book;
import com.teldevan.checkpoint.model.EventUtil;
import com.teldevan.checkpoint.utils.AlertDialogIcon;
import com.teldevan.checkpoint.utils.NetConstantValue;
import com.teldevan.checkpoint.utils.PreferencesUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:选择图书
 */
public class BooksActivity extends BaseActivity {
    @Bind(R.id.lv_books)
    ListView lvBooks;

    /**
     * The same list instance is handed to the adapter, so the response handler refills it in place
     * and then only needs notifyDataSetChanged.
     */
    private List<Book.DataBean> mBooks = new ArrayList<>();
    private CommonAdapter<Book.DataBean> mAdapter;
    /**
     * Remembered at click time so the later BOOK_TB_CHANGE reply knows which book to save; a
     * second tap before the reply replaces it.
     */
    private Book.DataBean mSelectedBook;

    @Override
    public int getLayoutId() {
        return R.layout.activity_books;
    }

    @Override
    public void initParams() {
        // Paired with the unregister in onDestroy; onEventMainThread only receives events while
        // this activity is registered.
        EventBus.getDefault().register(this);
        mAdapter = new CommonAdapter<Book.DataBean>(mContext, mBooks, R.layout.adapter_item_book) {
            @Override
            public void convert(ViewHolder holder, Book.DataBean item, int position) {
                holder.setImageBitmap(mContext, R.id.iv_book_photo, item.getTbphoto());
                holder.setText(R.id.tv_book_name, item.getTbname());
            }
        };
        lvBooks.setAdapter(mAdapter);
        getBooks();
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    private void getBooks() {
        RequestParams params = getUserIdAndToken();
        // When getUserIdAndToken yields null, no request is sent and nothing is shown.
        if (params == null) {
            return;
        }
        getDataFromServerByPost(NetConstantValue.GET_BOOKS, params, true);
    }

    @OnItemClick(R.id.lv_books)
    public void onBookItemClick(AdapterView<?> parent, View view, int position, long id) {
        RequestParams params = getUserIdAndToken();
        if (params == null) {
            return;
        }
        // The position indexes mBooks directly, which matches the rows because the adapter draws
        // from this same list.
        mSelectedBook = mBooks.get(position);
        params.addBodyParameter("tbid", mSelectedBook.getTbid() + "");
        getDataFromServerByPost(NetConstantValue.BOOK_TB_CHANGE, params, true);
    }

    @OnClick(R.id.btn_add)
    public void addClick(View view) {
        new AlertDialogIcon(this, R.layout.alert_dialog_add_book, 0).show();
    }

    /**
     * 添加图书对话框输入的序列号
     */
    public void onEventMainThread(EventUtil eventUtil) {
        // Only type 12 events are acted on; any other event type arriving here is ignored.
        if (eventUtil.getType() == 12) {
            RequestParams params = getUserIdAndToken();
            if (params == null) {
                return;
            }
            params.addBodyParameter("seq", eventUtil.getMessage());
            getDataFromServerByPost(NetConstantValue.ADD_BOOK, params, true);
        }
    }

    @Override
    protected void onServerSuccess(String result, String url) {
        if (url.equals(NetConstantValue.GET_BOOKS)) {
            Book book = JSONObject.parseObject(result, Book.class);
            // On flag 1 the list is cleared first, so a reload after adding a book replaces the
            // rows rather than appending; null data leaves the list empty.
            if (book.getFlag() == 1) {
                mBooks.clear();
                if (book.getData() != null) {
                    mBooks.addAll(book.getData());
                }
                mAdapter.notifyDataSetChanged();
            } else {
                showToast(book.getMsg(), MTOAST_DURATION);
            }
        } else if (url.equals(NetConstantValue.BOOK_TB_CHANGE)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject.getInteger("flag") == 1) {
                PreferencesUtils.putInt(mContext, NetConstantValue.TB_ID, mSelectedBook.getTbid());
                PreferencesUtils.putString(mContext, NetConstantValue.TB_NAME, mSelectedBook.getTbname());
                // HomeFragment handles type 0 by setting its title to this message.
                EventBus.getDefault().post(new EventUtil(0, mSelectedBook.getTbname()));
                backActivity();
            } else {
                showToast(jsonObject.getString("msg"), MTOAST_DURATION);
            }
        } else if (url.equals(NetConstantValue.ADD_BOOK)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject.getInteger("flag") == 1) {
                // A successful add reloads the whole list from the server instead of inserting the
                // book locally.
                getBooks();
            } else {
                showToast(jsonObject.getString("msg"), MTOAST_DURATION);
            }
        }
    }

    @Override
    protected void onServerFailure(HttpException error, String msg, String url) {
        showToast(msg, MTOAST_DURATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
