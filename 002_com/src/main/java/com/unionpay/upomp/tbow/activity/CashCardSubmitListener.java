/*
 * Handles the cash card submit button. It builds a UPay_User from CashCardView's inputs and checks
 * the card number, card password and image code through the activity. When all three pass, it
 * places a type "3" order for PayItActivity.mMerchantOrder.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.TextAll;
import com.unionpay.upomp.tbow.utils.UPay_User;

final class CashCardSubmitListener
  implements View.OnClickListener
{
  private CashCardView cashCardView;

  CashCardSubmitListener(CashCardView cashCardView)
  {
    this.cashCardView = cashCardView;
  }

  public final void onClick(View v)
  {
    // A bank list must have loaded and a card type must be picked; otherwise toast 41 is shown.
    if ((this.cashCardView.bankCount > 0) && (this.cashCardView.checkedItem != -1))
    {
      UPay_User localUPay_User = new UPay_User();
      localUPay_User.Name = "";
      localUPay_User.Password = null;
      localUPay_User.panDate = "";
      localUPay_User.cvn2 = null;
      // Spaces typed for grouping are stripped, so "6222 0000" becomes the chars 62220000.
      localUPay_User.pan = this.cashCardView.cardNumberInput.getText().toString().replaceAll(" ", "").toCharArray();
      localUPay_User.cardPass = this.cashCardView.password;
      localUPay_User.ValidateCode = this.cashCardView.mImageVerifyCode1.getEnterVerifyCode();
      // The && checks stop at the first failure, and the method then returns without placing an
      // order.
      if ((this.cashCardView.activity.viableCashCardNumber(localUPay_User.pan)) && (this.cashCardView.activity.viableBankCardPassword(localUPay_User.cardPass)) && (this.cashCardView.activity.viableVerifyCode(localUPay_User.ValidateCode)))
        this.cashCardView.activity.create_Order_Pay("3", localUPay_User, PayItActivity.mMerchantOrder);
      return;
    }
    this.cashCardView.activity.ToastInfoDES3(TextAll.ToastInfoText[41]);
  }
}
