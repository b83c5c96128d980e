/*
 * Lists the user's bound bank cards, one row per BindCardItemInfo, showing a masked card number, a
 * debit or credit badge and a bank logo chosen from the bank name. The constructor's isShow flag
 * decides whether each row gets an unbind button. Tapping that button turns the row's item into a
 * BankDetail and passes it to the UnbindCallback set through setUnbindCallback. The list is held
 * by reference and replaced through updateList.
 */
package com.galdara.paypluginlib.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdara.paypluginlib.R;
import com.galdara.paypluginlib.common.CommonUtils;
import com.galdara.paypluginlib.model.info.BankDetail;
import com.galdara.paypluginlib.model.info.BindCardItemInfo;

import java.util.List;

/**
 * 绑定银行卡列表Adapter
 */

public class VABankListAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount and getItem report an empty list.
     */
    private List<BindCardItemInfo> data = null;
    private Context context = null;
    /**
     * Receives unbind requests. It has to be set before any unbind button is tapped, because
     * Onclick calls it without a null check.
     */
    private UnbindCallback detecallback;
    /**
     * Set only in the constructor; decides whether rows show the unbind button.
     */
    private boolean isShow;

    public VABankListAdapter(Context context, List<BindCardItemInfo> list, boolean isShow) {
        this.data = list;
        this.context = context;
        this.isShow = isShow;
    }

    /**
     * Swaps in the new list without notifying the view, so callers need notifyDataSetChanged for
     * the change to appear.
     */
    public void updateList(List<BindCardItemInfo> list) {
        this.data = list;
    }

    public int getCount() {
        return (null != data) ? data.size() : 0;
    }

    public Object getItem(int position) {
        return (null != data) ? data.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutHolder layoutHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ppl_item_chinaums_bankcard_item, parent, false);
            LinearLayout btnCanceSwitch = convertView.findViewById(R.id.ci_attention_btn_cance);
            // Button visibility is set only when a row is first inflated. Recycled rows still
            // match because isShow never changes after construction.
            if (isShow) {
                btnCanceSwitch.setVisibility(View.VISIBLE);
            } else {
                btnCanceSwitch.setVisibility(View.GONE);
            }
            layoutHolder = new LayoutHolder();// 获取布局
            layoutHolder.tvCardcode = convertView.findViewById(R.id.ci_bandcard_tv_cardcode);
            layoutHolder.btnCance = convertView.findViewById(R.id.ci_attention_btn_cance);
            layoutHolder.bankLogo = convertView.findViewById(R.id.tv_bank_logo);
            layoutHolder.bankName = convertView.findViewById(R.id.ci_bandcard_name);
            layoutHolder.cardType = convertView.findViewById(R.id.tv_bank_card_kind);//银行卡种类
            layoutHolder.addmoney = convertView.findViewById(R.id.ci_bandcard_tv_addmoney);// 充值
            layoutHolder.decreasemoney = convertView.findViewById(R.id.ci_bandcard_tv_decreasemoney);// 提现
            convertView.setTag(layoutHolder);
        } else {
            layoutHolder = (LayoutHolder) convertView.getTag();
        }
        // A null element in the list skips all binding, so a recycled row keeps showing whatever
        // it displayed before.
        BindCardItemInfo item = (BindCardItemInfo) getItem(position);
        if (null != item) {
            // The card number goes through CommonUtils.getCardMac before display rather than being
            // shown as stored.
            layoutHolder.tvCardcode.setText(CommonUtils.getCardMac(item.bankCardNo));
            // A new listener is attached on every bind, so the button always refers to the item
            // now shown in this possibly recycled row.
            layoutHolder.btnCance.setOnClickListener(new Onclick(item));
            //银行卡种类：0借记卡，1信用卡，其他为未知。
            String cardTypeS = item.debitCreditFlag;
            // Null and unrecognised flags both hide the badge, so a recycled row never keeps a
            // badge from its previous item.
            if (null == cardTypeS) {
                layoutHolder.cardType.setVisibility(View.GONE);
            } else {
                if ("0".equals(cardTypeS)) {
                    layoutHolder.cardType.setImageResource(R.drawable.ppl_normal_card);//借记卡
                    layoutHolder.cardType.setVisibility(View.VISIBLE);
                } else if ("1".equals(cardTypeS)) {
                    layoutHolder.cardType.setImageResource(R.drawable.ppl_credit_card);//信用卡
                    layoutHolder.cardType.setVisibility(View.VISIBLE);
                } else {
                    layoutHolder.cardType.setVisibility(View.GONE);
                }
            }
            String name = item.bankName;
            // The text name is hidden by default and shown only when no logo matches. This also
            // clears a name left over on a recycled row.
            layoutHolder.bankName.setVisibility(View.GONE);
            // A missing bank name gets the default logo and no text name.
            if (null == name) {
                layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_default);
            } else {
                // The checks run in this fixed order and the first fragment found wins, so a name
                // containing several fragments gets the logo of the earliest one tested. Adding a
                // bank means adding a branch in this chain plus a matching drawable.
                if (name.indexOf("东亚") != -1) {
                    layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_dy);
                } else {
                    if (name.indexOf("光大") != -1) {
                        layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_gd);
                    } else {
                        if (name.indexOf("工商") != -1) {
                            layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_gs);
                        } else {
                            if (name.indexOf("恒丰") != -1) {
                                layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_hf);
                            } else {
                                if (name.indexOf("花旗") != -1) {
                                    layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_hq);
                                } else {
                                    if (name.indexOf("华夏") != -1) {
                                        layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_hx);
                                    } else {
                                        if (name.indexOf("建设") != -1) {
                                            layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_js);
                                        } else {
                                            if (name.indexOf("交通") != -1) {
                                                layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_jt);
                                            } else {
                                                if (name.indexOf("民生") != -1) {
                                                    layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_ms);
                                                } else {
                                                    if (name.indexOf("农业") != -1) {
                                                        layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_ny);
                                                    } else {
                                                        if (name.indexOf("平安") != -1) {
                                                            layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_pa);
                                                        } else {
                                                            // Either of the two fragments selects this logo. The
                                                            // later branches that list two fragments work the
                                                            // same way.
                                                            if (name.indexOf("浦发") != -1 || name.indexOf("浦东发展") != -1) {
                                                                layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_pf);
                                                            } else {
                                                                if (name.indexOf("深圳发展") != -1) {
                                                                    layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_sf);
                                                                } else {
                                                                    // Some fragments are longer phrases, so a name must
                                                                    // contain the whole phrase to match. A name that
                                                                    // shares only its first characters falls through to
                                                                    // the later checks.
                                                                    if (name.indexOf("上海银行") != -1) {
                                                                        layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_sh);
                                                                    } else {
                                                                        if (name.indexOf("兴业") != -1) {
                                                                            layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_xy);
                                                                        } else {
                                                                            if (name.indexOf("邮政") != -1) {
                                                                                layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_yz);
                                                                            } else {
                                                                                if (name.indexOf("渣打") != -1) {
                                                                                    layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_zd);
                                                                                } else {
                                                                                    if (name.indexOf("中国银行") != -1) {
                                                                                        layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_zg);
                                                                                    } else {
                                                                                        if (name.indexOf("招商") != -1) {
                                                                                            layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_zs);
                                                                                        } else {
                                                                                            if (name.indexOf("中信") != -1) {
                                                                                                layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_zx);
                                                                                            } else {
                                                                                                if (name.indexOf("广东发展") != -1 || name.indexOf("广发") != -1) {
                                                                                                    layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_gf);
                                                                                                } else {
                                                                                                    // When no fragment matches, the default logo is
                                                                                                    // shown together with the bank name as text, so the
                                                                                                    // row still identifies the bank.
                                                                                                    layoutHolder.bankLogo.setImageResource(R.drawable.ppl_card_list_logo_default);
                                                                                                    layoutHolder.bankName.setVisibility(View.VISIBLE);
                                                                                                    layoutHolder.bankName.setText(name);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return convertView;
    }
    /**
     *
     * 设置回调接口
     *
     *
     * @param ccmcallback
     */
    public void setUnbindCallback(UnbindCallback ccmcallback) {
        // Replaces any earlier callback. Rows bound before this call pick it up as well, because
        // Onclick reads the field at click time.
        this.detecallback = ccmcallback;
    }

    /**
     *
     * 回调接口
     *
     */
    public interface UnbindCallback {
        /**
         * Receives the BankDetail built by Onclick, not the original BindCardItemInfo.
         */
        public void delete(Object item);
    }

    /**
     *
     * 显示的视图
     *
     *
     */
    class LayoutHolder {
        TextView tvCardcode;// 银行卡号
        LinearLayout btnCance; // 解绑
        ImageView bankLogo;//银行图标
        TextView bankName;//银行名称
        ImageView cardType; //信用卡还是借记卡
        ImageView addmoney;
        ImageView decreasemoney;
    }

    /**
     *
     * 删除点击事件
     *
     *
     */
    private class Onclick implements View.OnClickListener {
        /**
         * A snapshot taken when the listener is created, so later edits to the list item do not
         * change what is sent.
         */
        Object detail;

        public Onclick(Object item) {

            // Copies the card number, bank code and bank name across, and maps debitCreditFlag
            // onto BankDetail.cardType.
            BankDetail bankDetail = new BankDetail();
            // The cast holds because getView only ever passes a BindCardItemInfo here.
            BindCardItemInfo perItem = (BindCardItemInfo) item;
            bankDetail.bankCardNo = perItem.bankCardNo;
            bankDetail.bankCode = perItem.bankCode;
            bankDetail.bankName = perItem.bankName;
            bankDetail.cardType = perItem.debitCreditFlag;
            detail = bankDetail;
        }

        @Override
        public void onClick(View v) {
            //调用了删除方法
            detecallback.delete(detail);
        }

    }

    /**
     * Turns an eight-character string such as "12345678" into "1234-56-78". The loop inserts a
     * dash at index 4, then another at index 7 of the already lengthened buffer, and the result is
     * cut to 10 characters. Input shorter than eight characters cannot reach that length.
     */
    private String insertSeparatorForStringDate(String sDate) {
        StringBuffer sb = new StringBuffer(sDate);
        // i takes only the values 4 and 7. The second index already accounts for the first
        // inserted dash.
        for (int i = 4; i < 8; i = i + 3) {
            sb.insert(i, "-");
        }

        return sb.substring(0, 10);
    }
}
