/*
 * Static helpers that turn raw fund fields into display values. buildFundInfo picks a code, a code
 * id and a value, and puts the app's default resource text in place of blanks.
 * getSubscriptionAgreement maps a status, a transfer mode and four numeric strings to a yes or no
 * resource text. Both depend on the private zero checks, which treat non-numeric input as zero.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.regex.Pattern;

public final class FundDisplayUtil {
   private FundDisplayUtil() {
   }

   // Returns the first value unless its digits parse to zero, then the fallback value
   private static String pickNonZero(String code, String mobileCode) {
      if(code == null && mobileCode == null) {
         return null;
      } else if(code == null) {
         return mobileCode;
      } else {
         // Every non-digit is stripped first, so "0.5" becomes "05" and counts as nonzero, while
         // "0.00" becomes "000" and yields the fallback, which may itself be null.
         String digits = keepDigits(code);
         double value;
         if(StringUtils2.isNumeric(digits)) {
            value = Double.parseDouble(digits);
         } else {
            // If the stripped digits fail the numeric check, the text counts as zero and is
            // replaced.
            value = 0.0D;
         }

         if(value == 0.0D) {
            code = mobileCode;
         }

         return code;
      }
   }

   private static boolean isNonZero(String value) {
      return !isZeroOrInvalid(value);
   }

   private static String keepDigits(String value) {
      return Pattern.compile("[^0-9]").matcher(value).replaceAll("");
   }

   private static boolean isZeroOrInvalid(String value) {
      boolean result;
      // Returns true for any text StringUtils2.isNumber rejects, and for numbers equal to zero.
      if(!StringUtils2.isNumber(value) || Double.parseDouble(value) == 0.0D) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static FundDisplayInfo buildFundInfo(String code, String mobileCode, String codeId, String mobileCodeId, String mobileValue, String codeValue) {
      FundDisplayInfo info;
      // If neither code passes isNumber, an empty info is returned. Otherwise a numeric code is
      // kept; when code is not numeric, mobileCode and its id are used instead.
      if(!StringUtils2.isNumber(code) && !StringUtils2.isNumber(mobileCode)) {
         info = new FundDisplayInfo();
      } else {
         String defaultText = HexinApplication.getInstance().getResources().getString(R.string.default_str);
         if(StringUtils2.isNumber(code)) {
            if(TextUtils.isEmpty(codeId)) {
               codeId = defaultText;
            }
         } else {
            if(!TextUtils.isEmpty(mobileCode)) {
               code = mobileCode;
            } else {
               code = defaultText;
            }

            codeId = TextUtils.isEmpty(mobileCodeId) ? defaultText : mobileCodeId;
         }

         // mobileValue is passed first, so codeValue is shown only when mobileValue is null or its
         // digits are zero; for example, ("0", "12") gives "12".
         String value = pickNonZero(mobileValue, codeValue);
         String displayValue = value;
         if(TextUtils.isEmpty(value)) {
            displayValue = defaultText;
         }

         info = new FundDisplayInfo(code, codeId, displayValue);
      }

      return info;
   }

   public static String getSubscriptionAgreement(String stockStatus, String transferMode, String firstValue, String secondValue, String thirdValue, String checkValue) {
      String yesText = HexinApplication.getInstance().getResources().getString(R.string.gz_gpjj_xy_yes);
      String noText = HexinApplication.getInstance().getResources().getString(R.string.gz_gpjj_xy_no);
      if(TextUtils.isEmpty(transferMode) || TextUtils.isEmpty(stockStatus)) {
         return noText;
      }

      if(stockStatus.contains("停牌")) {
         return noText;
      }

      if(transferMode.contains(HexinApplication.getInstance().getResources().getString(R.string.gz_gpjj_zszr))) {
         if(!isNonZero(firstValue) && !isNonZero(secondValue) && !isNonZero(thirdValue)) {
            return noText;
         }

         return yesText;
      }

      if(!transferMode.contains(HexinApplication.getInstance().getResources().getString(R.string.gz_gpjj_jjzr))
            && !transferMode.contains(HexinApplication.getInstance().getResources().getString(R.string.gz_gpjj_jhjj_lxjj))) {
         return noText;
      }

      // With checkValue nonzero, the answer is yes if any of the three values is nonzero;
      // otherwise it is yes only if secondValue or thirdValue is nonzero. For example, check "0",
      // first "5" and second and third "0" gives no.
      if((!isNonZero(checkValue) || !isNonZero(firstValue) && !isNonZero(secondValue) && !isNonZero(thirdValue))
            && (!isZeroOrInvalid(checkValue) || !isNonZero(secondValue) && !isNonZero(thirdValue))) {
         return noText;
      }

      return yesText;
   }
}
