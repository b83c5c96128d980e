/*
 * Shows one row per supported bank, with the bank's name and two indicators for whether debit and
 * credit cards are accepted. Each row is read directly from the DataBean passed to the
 * constructor, and that bean's item count decides how many rows there are.
 */
package com.galdara.paypluginlib.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.net.actionParamsNew.GetSupportCardAction;

/**
 * 授权支持的银行列表adapter
 */

public class SupportBankListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private GetSupportCardAction.ResponseParams.DataBean dataBean;

    public SupportBankListAdapter(Context context, GetSupportCardAction.ResponseParams.DataBean dataBean) {
        this.context = context;
        this.dataBean = dataBean;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The count comes from getItemCount, not from the size of getSupportBankDetail, so the two
        // must agree or getView and getItem index past the end of the list.
        return dataBean == null ? 0 : Integer.valueOf(dataBean.getItemCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public GetSupportCardAction.ResponseParams.DataBean.SupportBankDetailBean getItem(int position) {
        return dataBean.getSupportBankDetail().get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters on the row's root element in the
            // XML are not applied.
            convertView = inflater.inflate(R.layout.ppl_item_support_bank_info, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String bankName = dataBean.getSupportBankDetail().get(position).getBankName();
        String cardType = dataBean.getSupportBankDetail().get(position).getSuptCardType();

        viewHolder.mBankName.setText(bankName);
        // suptCardType "2" turns on both indicators, "1" only credit and "0" only debit. Any other
        // value, or null, marks neither as supported.
        boolean isSupportCredit = "1".equals(cardType) || "2".equals(cardType);
        boolean isSupportDebit = "0".equals(cardType) || "2".equals(cardType);

        viewHolder.mIsSupportDebit.setImageResource(getDrawable(isSupportDebit));
        viewHolder.mIsSupportCredit.setImageResource(getDrawable(isSupportCredit));
        return convertView;
    }

    /**
     * Maps a support flag to one of two indicator drawables and is shared by both indicators.
     */
    private static int getDrawable(boolean isSupport) {
        return isSupport ? R.drawable.ppl_ic_bankcard_satisfy : R.drawable.ppl_ic_bankcard_no_satisfy_copy;
    }

    class ViewHolder {
        TextView mBankName;
        ImageView mIsSupportCredit;
        ImageView mIsSupportDebit;

        public ViewHolder(View convertView) {
            mBankName = convertView.findViewById(R.id.ppl_supportcard_name);
            mIsSupportCredit = convertView.findViewById(R.id.ppl_supportcard_credit_img);
            mIsSupportDebit = convertView.findViewById(R.id.ppl_supportcard_debit_img);
        }
    }
}
