/*
 * Lets the user pick either a signature template or an alias for the current slot from a list, and
 * returns the choice to the calling activity when it closes. onCreate reads the intent extras and
 * seeds parallel text and ID lists whose row 0 is the fixed "不使用" option with ID 0. initView
 * builds one list adapter whose selected position drives the highlight. initData then fills the
 * rows from the intent lists or loads them through ProgressDialogHandle, which runs handleData
 * before updateUI. Item clicks update the current template or alias, and onBackPressed packs those
 * into the result intent.
 */
package com.dorsarix.smartdail.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.BaseActivity;
import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.model.SlotAlias;
import com.dorsarix.smartdail.network.MtopDorsarixSecretConfigGetResponseData;
import com.dorsarix.smartdail.network.MtopDorsarixSecretSignTemplatesGetResponseData;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.RequestManager;
import com.dorsarix.smartdail.widget.MyToast;
import com.dorsarix.smartdail.widget.ProgressDialogHandle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 别名，签名选择
 */
public class AliasSignActivity extends BaseActivity implements View.OnClickListener {

  private RelativeLayout mTitleRL;
  private ImageView mTitleBackIV;
  private TextView mTitleTextTV;
  private Activity mActivity;
  private ListView mSelectLV;
  /**
   * isSign picks signature mode over alias mode; when mCurrentNameSwitch is false, the row at
   * position 0 cannot be chosen in signature mode.
   */
  private boolean isSign, mCurrentNameSwitch;
  private MtopDorsarixSecretSignTemplatesGetResponseData mSignData;
  private String mCurrentSignTemplate, mSignName;
  private long mCurrentSignTemplateID;
  private List<SlotAlias> mSlotAliasData;
  private MListViewAdapter mMListViewAdapter;
  private List<String> dataArrayList;

  private static class ViewHolder {

    View margin;
    TextView tv_tag;
    ImageView iv_tag;
  }

  private ArrayList<Long> mSignTemplateIDArrayList = new ArrayList<>();  //签名ID
  private ArrayList<String> mSignTemplateArrayList = new ArrayList<>();  //签名
  /**
   * Taken from the "isFinish" extra: true loads templates through RequestManager, false uses the
   * lists passed in the intent.
   */
  private boolean needRefresh = true;

  /**
   * Shows one string per row and highlights only the row at the selected position; rows are
   * recycled through ViewHolder tags.
   */
  private class MListViewAdapter extends BaseAdapter {

    List<String> alias;

    public MListViewAdapter(List list) {
      alias = list;
    }

    @Override
    public int getCount() {
      return alias == null ? 0 : alias.size();
    }

    @Override
    public Object getItem(int position) {
      return alias.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    /**
     * Starts at -1, which matches no position, so no row is highlighted until setSelected is
     * called.
     */
    private int selected = -1;

    public void setSelected(int posi) {
      selected = posi;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
        holder = new ViewHolder();
        convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_aliassign_item, null);
        holder.tv_tag = (TextView) convertView.findViewById(R.id.detailNumExtendTV);
        holder.iv_tag = (ImageView) convertView.findViewById(R.id.detailNumExtendIV);
        holder.margin = (View) convertView.findViewById(R.id.margin);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      // The top margin appears only above the first row and only in signature mode.
      if (position == 0 && isSign) {
        holder.margin.setVisibility(View.VISIBLE);
      } else {
        holder.margin.setVisibility(View.GONE);
      }
      holder.tv_tag.setText(alias.get(position));
      if (selected == position) {
        holder.tv_tag.setTextColor(getResources().getColor(CommonUtils.getBGColor()));
        holder.iv_tag.setVisibility(View.VISIBLE);
        holder.iv_tag.setImageResource(CommonUtils.getBgSelectDrawable());
      } else {
        holder.tv_tag.setTextColor(getResources().getColor(R.color.black));
        holder.iv_tag.setVisibility(View.GONE);
      }
      return convertView;
    }

  }

  /**
   * Stays empty until an alias row is clicked; onBackPressed returns an alias only when this is
   * non-empty.
   */
  private String mAlias = "";

  private int mSelectIndex = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_activity_aliassign);
    mActivity = this;
    mCurrentSignTemplate = getIntent().getStringExtra("SignTemplate");
    mCurrentSignTemplateID = getIntent().getLongExtra("SignTemplateID", 0);
    isSign = getIntent().getBooleanExtra("ALIAS_SIGN", true);
    needRefresh = getIntent().getBooleanExtra("isFinish", true);
    mCurrentNameSwitch = getIntent().getBooleanExtra("mCurrentNameSwitch", false);
    mSignName = getIntent().getStringExtra("mSignName");
    // Index 0 of both lists is the fixed option, so row i of the text list and entry i of the ID
    // list describe the same template.
    mSignTemplateIDArrayList.add(Long.valueOf(0));   //不使用，固定选项
    mSignTemplateArrayList.add("不使用");
    if (!needRefresh) {
      ArrayList<String> tmp = getIntent().getStringArrayListExtra("signTemplateAL");
      // The "${symbol}" and "${alipayRealName}" placeholders are removed for display only; the raw
      // strings are still read from the intent when a row is clicked.
      for (int i = 0; i < tmp.size(); i++) {
        mSignTemplateArrayList.add(getIntent().getStringArrayListExtra("signTemplateAL").get(i)
            .replace("${symbol}", "").replace("${alipayRealName}", ""));
      } //非刷新则赋值
      // IDs are appended after the fixed 0, which keeps positions aligned with the text rows as
      // long as both intent lists have the same length.
      mSignTemplateIDArrayList.addAll((ArrayList<Long>) getIntent().getSerializableExtra("signIDAL"));
    }
    initView();
    initData();
  }

  private void initView() {
    mTitleRL = (RelativeLayout) findViewById(R.id.title_rl);
    mTitleRL.setBackgroundResource(CommonUtils.getBGColor());
    mTitleBackIV = (ImageView) findViewById(R.id.back_iv);
    mTitleBackIV.setBackgroundResource(R.drawable.select_bg_circle_gray);
    mTitleBackIV.setImageResource(R.drawable.icon_back1_w);
    mTitleBackIV.setOnClickListener(this);
    mTitleTextTV = (TextView) findViewById(R.id.title_tv);
    mTitleTextTV.setTextColor(getResources().getColor(R.color.white));
    mSelectLV = (ListView) findViewById(R.id.selectLV);
    mSelectLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isSign) {
          if (!mCurrentNameSwitch && position == 0) {
            new MyToast(mActivity).showinfo(getResources().getString(R.string.cannot_deal));
            return;
          }
          // The clicked position indexes the ID list directly because it is aligned with the rows;
          // choosing row 0 yields ID 0.
          mCurrentSignTemplateID = mSignTemplateIDArrayList.get(position);
          if (mCurrentSignTemplateID != 0) {
            // For the intent's list, offset by one because row 0 is the fixed option and has no
            // entry there; after a refresh the row's own text is used. Either way the raw template,
            // placeholders included, is returned.
            mCurrentSignTemplate = needRefresh ? mMListViewAdapter.getItem(position).toString()
                : getIntent().getStringArrayListExtra("signTemplateAL").get(position - 1);
          } else {
            mCurrentSignTemplate = mMListViewAdapter.getItem(position).toString();
          }
          mMListViewAdapter.setSelected(position);
        } else {
          mAlias = (String) mMListViewAdapter.getItem(position);
          mMListViewAdapter.setSelected(position);
        }
        mMListViewAdapter.notifyDataSetChanged();
      }
    });

    // The adapter holds this same list object, so later addAll or add calls only need
    // notifyDataSetChanged to show up.
    dataArrayList = new ArrayList<>();
    mMListViewAdapter = new MListViewAdapter(dataArrayList);
    mSelectLV.setAdapter(mMListViewAdapter);
  }

  private void initData() {
    if (!isSign) {
      mTitleTextTV.setText("小号备注");
      getSlotAlias();
    } else {
      mTitleTextTV.setText("签名");
      if (!needRefresh) {
        dataArrayList.addAll(mSignTemplateArrayList);

        if (mCurrentSignTemplateID != 0) {
          int i;
          // Linear search for the row whose ID matches. For example, IDs [0, 11, 12] with a
          // current ID of 12 stop at i = 2; an ID of 99 leaves i = 3, a position no row has, so
          // nothing is highlighted.
          for (i = 0; i < mSignTemplateIDArrayList.size(); i++) {   //判断当前签名ID和获取到的列表是否匹配
            if (mCurrentSignTemplateID == mSignTemplateIDArrayList.get(i)) {
              break;
            }
          }
          mMListViewAdapter.setSelected(i);
        } else {
          mMListViewAdapter.setSelected(0);
        }

        mMListViewAdapter.notifyDataSetChanged();
      } else {
        getSignInfo();
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_iv:
        onBackPressed();
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    Intent intent = new Intent();
    // Signature mode always sets result code 0, even when nothing was changed.
    if (isSign) {    //只返回签名ID和签名内容
      intent.putExtra("signTemplateID", mCurrentSignTemplateID);
      intent.putExtra("signTemplateContent", mCurrentSignTemplate);
      setResult(0, intent);
    } else {
      // Alias mode sets code 10 only for a chosen alias; otherwise no result is set before
      // finishing.
      if (!TextUtils.isEmpty(mAlias)) {
        intent.putExtra("aliasTemplateContent", mAlias);
        setResult(10, intent);
      }
    }

    finish();
  }

  /**
   * 获取签名
   */
  private void getSignInfo() {

    new ProgressDialogHandle(mActivity) {
      @Override
      public String[] initialContent() {
        return null;
      }

      @Override
      public void handleData() {
        // Runs before updateUI and only fills the lists; the view is refreshed in updateUI.
        mSignData = RequestManager.invokeGetSignTemplates();   //获取最新数据
        if (mSignData == null) {
          // With no response, the row list gets only the current template text, while the ID list
          // keeps just the fixed 0 from onCreate.
          if (mCurrentSignTemplateID != -1) {  //无签名则默认添加当前
            dataArrayList.add(mCurrentSignTemplate);

            if (mSignTemplateIDArrayList == null) {
              mSignTemplateIDArrayList = new ArrayList<Long>();
              mSignTemplateIDArrayList.add(Long.valueOf(mCurrentSignTemplateID));
            }
          }
        } else {
          List<MtopDorsarixSecretSignTemplatesGetResponseData.SignTemplates> tmplist = mSignData.getResult();   //获取全部模板
          if (tmplist != null) {
            // The fixed option is added here because refresh mode skips the copy in initData; the
            // ID list already holds its 0 at index 0, so each template's row and ID land at the
            // same position.
            dataArrayList.add("不使用");
            for (int i = 0; i < tmplist.size(); i++) {
              dataArrayList.add(tmplist.get(i).getContext());
              mSignTemplateIDArrayList.add(tmplist.get(i).getId());
            }  //选项添加不使用
          }
        }
      }

      @Override
      public void updateUI() {
        if (needRefresh) {
          if (mSignData == null) {
            // Runs only when the request returned nothing; the current template ID, cast to int,
            // is used as the row position. After a successful load nothing is selected.
            mMListViewAdapter.setSelected((int) mCurrentSignTemplateID);
          }
        }
        mMListViewAdapter.notifyDataSetChanged();
      }
    }.show(0);
  }

  /**
   * 获取小号备注
   */
  private void getSlotAlias() {
    new ProgressDialogHandle(mActivity) {
      @Override
      public String[] initialContent() {
        return null;
      }

      @Override
      public void handleData() {
        // Requests the "slotAlias" config; mSlotAliasData stays null when the response or its
        // alias list is null.
        MtopDorsarixSecretConfigGetResponseData ret = RequestManager.invokeGetConfig("slotAlias");
        if (ret != null) {
          if (ret.getSlotAlias() != null) {
            mSlotAliasData = ret.getSlotAlias();
          }
        }
      }

      @Override
      public void updateUI() {
        if (mSlotAliasData != null && mSlotAliasData.size() > 0) {
          for (int i = 0; i < mSlotAliasData.size(); i++) {
            // Matches the entry for DailApplication.mCurrentSlotID; if several match, the last one
            // wins.
            if (mSlotAliasData.get(i).getSlotId().longValue() == DailApplication.mCurrentSlotID) {
              // The comma-separated alias string becomes the rows, so "a,b" gives two rows. This
              // replaces the list object the adapter was built with.
              dataArrayList = Arrays.asList(mSlotAliasData.get(i).getSlotAlias().split(","));
            }
          }
        } //获取小号别名列表

        // A new adapter is needed because the old one still points at the list that dataArrayList
        // no longer references.
        mMListViewAdapter = new MListViewAdapter(dataArrayList);
        mSelectLV.setAdapter(mMListViewAdapter);
        // Highlights the row equal to the alias stored for the current slot; if several rows
        // match, the last match stays selected.
        for (int i = 0; i < dataArrayList.size(); i++) {
          if (DailApplication.alias.get(DailApplication.mCurrentSlotID).equals(mMListViewAdapter.getItem(i))) {
            mMListViewAdapter.setSelected(i);
            mMListViewAdapter.notifyDataSetChanged();

          }
        }

      }
    }.show(0);
  }

}
