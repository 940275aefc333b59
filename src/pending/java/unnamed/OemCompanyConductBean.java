package unnamed;

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket;
import com.evtanix.component.wt.hkstockconnect.datasource.base.bean.AbsCompanyConductBean;

import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
   d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010$\n\u0002\u0010\b\n\u0002\u0010\u000e\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0018\u0018\u00002\u00020\u0001B\u0019\u0012\u0012\u0010\u0002\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003\u00a2\u0006\u0002\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\tR\u0014\u0010\n\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\tR\u0014\u0010\f\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\tR\u0014\u0010\u000e\u001a\u00020\u000fX\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0011R\u0016\u0010\u0012\u001a\u0004\u0018\u00010\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0013\u0010\tR\u0016\u0010\u0014\u001a\u0004\u0018\u00010\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0015\u0010\tR\u0014\u0010\u0016\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0017\u0010\tR\u0014\u0010\u0018\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0019\u0010\tR\u0014\u0010\u001a\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001b\u0010\tR\u0014\u0010\u001c\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001d\u0010\tR \u0010\u001e\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u001f\u0010 R\u0014\u0010!\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\"\u0010\tR\u0014\u0010#\u001a\u00020\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b$\u0010\tR\u0016\u0010%\u001a\u0004\u0018\u00010\u0005X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b&\u0010\t\u00a8\u0006'",
   d2 = { "Lcom/evtanix/component/wt/hkstockconnect/datasource/oem/bean/OEMCompanyConductBean;", "Lcom/evtanix/component/wt/hkstockconnect/datasource/base/bean/AbsCompanyConductBean;", "tempData", "", "", "", "(Ljava/util/Map;)V", "bulletinNo", "getBulletinNo", "()Ljava/lang/String;", "conductNo", "getConductNo", "declareDeadDate", "getDeclareDeadDate", "exchangeId", "Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;", "getExchangeId", "()Lcom/evtanix/component/wt/hkstockconnect/datasource/HKMarket;", "fzdmFirst", "getFzdmFirst", "fzdmSecond", "getFzdmSecond", "hkBusinessType", "getHkBusinessType", "noticeDate", "getNoticeDate", "noticeType", "getNoticeType", "rightCode", "getRightCode", "rowData", "getRowData", "()Ljava/util/Map;", "symbol", "getSymbol", "tradeDate", "getTradeDate", "wtPrice", "getWtPrice", "oem_release" },
   k = 1,
   mv = { 1, 5, 1 },
   xi = 48
)
public final class OemCompanyConductBean extends AbsCompanyConductBean {
   @NotNull
   private final Map<Integer, String> rowData;
   @NotNull
   private final String symbol;
   @NotNull
   private final HKMarket exchangeId;
   @NotNull
   private final String tradeDate;
   @NotNull
   private final String declareDeadDate;
   @NotNull
   private final String conductNo;
   @NotNull
   private final String noticeType;
   @NotNull
   private final String noticeDate;
   @NotNull
   private final String hkBusinessType;
   @NotNull
   private final String bulletinNo;
   @NotNull
   private final String rightCode;
   @Nullable
   private final String fzdmFirst;
   @Nullable
   private final String fzdmSecond;
   @Nullable
   private final String wtPrice;

   public OemCompanyConductBean(@NotNull Map<Integer, String> tempData) {
      super();
      this.rowData = tempData;
      String value = (String)this.getRowData().get(2102);
      String result;
      if (value == null) {
         result = "";
      } else {
         result = value;
      }

      this.symbol = result;
      value = (String)this.getRowData().get(2167);
      this.exchangeId = HKMarket.Companion.fromValue(value, HKMarket.UNDEFINE);
      value = (String)this.getRowData().get(2001);
      if (value == null) {
         result = "";
      } else {
         result = value;
      }

      this.tradeDate = result;
      value = (String)this.getRowData().get(2013);
      if (value == null) {
         result = "";
      } else {
         result = value;
      }

      this.declareDeadDate = result;
      value = (String)this.getRowData().get(2137);
      if (value == null) {
         result = "";
      } else {
         result = value;
      }

      this.conductNo = result;
      value = (String)this.getRowData().get(2002);
      if (value == null) {
         result = "";
      } else {
         result = value;
      }

      this.noticeType = result;
      value = (String)this.getRowData().get(2003);
      if (value == null) {
         result = "";
      } else {
         result = value;
      }

      this.noticeDate = result;
      value = (String)this.getRowData().get(2719);
      if (value == null) {
         result = "";
      } else {
         result = value;
      }

      this.hkBusinessType = result;
      value = (String)this.getRowData().get(2135);
      if (value == null) {
         result = "";
      } else {
         result = value;
      }

      this.bulletinNo = result;
      value = (String)this.getRowData().get(2002);
      if (value == null) {
         result = "";
      } else {
         result = value;
      }

      this.rightCode = result;
      this.fzdmFirst = (String)this.getRowData().get(2135);
      this.fzdmSecond = (String)this.getRowData().get(2200);
      this.wtPrice = (String)this.getRowData().get(2127);
   }

   @Override
   @NotNull
   public Map<Integer, String> getRowData() {
      return this.rowData;
   }

   @Override
   @NotNull
   public String getBulletinNo() {
      return this.bulletinNo;
   }

   @Override
   @NotNull
   public String getConductNo() {
      return this.conductNo;
   }

   @Override
   @NotNull
   public String getDeclareDeadDate() {
      return this.declareDeadDate;
   }

   @Override
   @NotNull
   public HKMarket getExchangeId() {
      return this.exchangeId;
   }

   @Override
   @Nullable
   public String getFzdmFirst() {
      return this.fzdmFirst;
   }

   @Override
   @Nullable
   public String getFzdmSecond() {
      return this.fzdmSecond;
   }

   @Override
   @NotNull
   public String getHkBusinessType() {
      return this.hkBusinessType;
   }

   @Override
   @NotNull
   public String getNoticeDate() {
      return this.noticeDate;
   }

   @Override
   @NotNull
   public String getNoticeType() {
      return this.noticeType;
   }

   @Override
   @NotNull
   public String getRightCode() {
      return this.rightCode;
   }

   @Override
   @NotNull
   public String getSymbol() {
      return this.symbol;
   }

   @Override
   @NotNull
   public String getTradeDate() {
      return this.tradeDate;
   }

   @Override
   @Nullable
   public String getWtPrice() {
      return this.wtPrice;
   }
}
