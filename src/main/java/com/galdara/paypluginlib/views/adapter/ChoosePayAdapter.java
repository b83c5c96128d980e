/*
 * Binds a list of payment options, each a CommonExtendModel wrapping a BindCardItemInfo, to list
 * rows and moves a checked mark between them as the user taps. getView draws each row according to
 * payType and, whenever it binds a checked row, records that row's index in mPosition. A row click
 * clears the entry at mPosition, checks the tapped entry, redraws the list and reports the index
 * through CallBack. The checked flag lives on the list items themselves, so the caller's list and
 * this adapter share the selection state.
 */
package com.galdara.paypluginlib.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdara.netconnect.utils.LogUtils;
import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.common.CommonExtendModel;
import com.galdara.paypluginlib.model.info.BindCardItemInfo;

import java.util.ArrayList;
import java.util.List;

public class ChoosePayAdapter extends BaseAdapter {

    /**
     * Replaced wholesale by setData. getCount and getItem treat null as empty, but getView and the
     * click handler index it directly.
     */
    private List<CommonExtendModel<BindCardItemInfo>> cardList = new ArrayList<>();

    public List<CommonExtendModel<BindCardItemInfo>> getCardList() {
        return cardList;
    }

    /**
     * Index of the entry last seen checked. It starts at 0, is overwritten whenever getView binds
     * a checked row, and is read by the click handler to clear the previous choice.
     */
    private int mPosition;

    /**
     * Stores the caller's list by reference and does not call notifyDataSetChanged, so the caller
     * has to refresh the view afterwards.
     */
    public void setData(List<CommonExtendModel<BindCardItemInfo>> data) {
        this.cardList = data;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    @Override
    public int getCount() {
        return null != cardList ? cardList.size() : 0;
    }

    @Override
    public CommonExtendModel<BindCardItemInfo> getItem(int position) {
        return null != cardList ? cardList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.paypluginlib_item_choose_pay, parent, false);
            holder.itemRl = convertView.findViewById(R.id.item_rl);
            holder.nameTv = convertView.findViewById(R.id.card_name_tv);
            holder.noTv = convertView.findViewById(R.id.card_no_tv);
            holder.tipTv = convertView.findViewById(R.id.tip_tv);
            holder.selectedIv = convertView.findViewById(R.id.selected_iv);
            holder.icon = convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommonExtendModel<BindCardItemInfo> info = cardList.get(position);
        final boolean isChecked = info.isChecked();
        String cardNo = info.getModel().bankCardNo;
        // Reset on every bind because a recycled row may still show the tip from the item it held
        // before.
        holder.tipTv.setVisibility(View.INVISIBLE);
        if (info.getModel().payType != 0) {
            holder.nameTv.setText(info.getModel().bankName);
            if (1 == info.getModel().payType) {
                holder.icon.setVisibility(View.GONE);
                holder.noTv.setText(cardNo + "元");
                //判断是否够用
                float bankNumber = 0;
                float costNumber = 0;
                // Both strings are scaled by 100 before they are compared. For example, bankCardNo
                // "12.5" and bankCode "20" give 1250 < 2000, so the tip is shown. If parsing
                // fails, any value not yet parsed stays 0, so an unparsable bankCardNo leaves both
                // at 0 and the tip hidden.
                try {
                    bankNumber = Float.parseFloat(cardNo) * 100;
                    costNumber = Float.parseFloat(info.getModel().bankCode) * 100;
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
                if (bankNumber < costNumber) {
                    holder.tipTv.setVisibility(View.VISIBLE);
                }
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.noTv.setText("");
                // Only the icon differs between these branches: payType 2, payType 4 and every
                // other non-zero value except 1 each get their own drawable.
                if (2 == info.getModel().payType) {
                    holder.icon.setImageResource(R.drawable.paypluginlib_ic_alipay);
                } else if (4 == info.getModel().payType) {
                    holder.icon.setImageResource(R.drawable.paypluginlib_ic_ysfpay);
                } else {
                    holder.icon.setImageResource(R.drawable.paypluginlib_ic_wxpay);
                }
            }
        } else {
            holder.icon.setVisibility(View.GONE);
            if ("1".equals(info.getModel().debitCreditFlag)) {
                holder.nameTv.setText(info.getModel().bankName + "信用卡");
            } else {
                holder.nameTv.setText(info.getModel().bankName + "借记卡");
            }
            // Needs a card number of at least four characters. For example, "ABCD1234" is shown by
            // its last four characters, "1234".
            String endNo = cardNo.substring(cardNo.length() - 4);
            holder.noTv.setText("尾号" + endNo);
        }
        // Keeps mPosition pointing at the checked row, so a later tap on another row can clear it.
        if (isChecked) {
            mPosition = position;
        }
        holder.selectedIv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // isChecked and position are captured at bind time. After notifyDataSetChanged every
        // visible row is rebound, which gives each listener a fresh snapshot.
        holder.itemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already checked changes nothing and fires no callback.
                if (isChecked) {
                    return;
                }
                if (mPosition >= 0) {
                    cardList.get(mPosition).setChecked(false);
                }
                info.setChecked(true);
                mPosition = position;
                // The list is redrawn before the callback runs, and setOnItemCheckedListener must
                // have been called before any row is tapped.
                notifyDataSetChanged();
                callBack.onSelected(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        View itemRl;
        TextView nameTv;
        TextView noTv;
        TextView tipTv;
        ImageView selectedIv;
        ImageView icon;
    }

    private CallBack callBack;

    public void setOnItemCheckedListener(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {

        void onSelected(int position);
    }


}
