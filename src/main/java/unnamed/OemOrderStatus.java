package unnamed;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0014\u0010\u0005\u001a\u00020\u0003X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\b", d2 = { "Lcom/evtanix/component/wt/hkstockconnect/datasource/oem/data/OrderStatusOEM;",
	"Lcom/evtanix/component/wt/hkstockconnect/datasource/base/data/OrderStatus;", "state", "",
	"(Ljava/lang/String;)V", "orderStatusDesc", "getOrderStatusDesc", "()Ljava/lang/String;", "oem_release" }, k = 1, mv = { 1, 5, 1 }, xi = 48)
public final class OemOrderStatus extends OrderStatus {
	@NotNull
	private final String state;

	public OemOrderStatus(@NotNull final String state) {
		super();
		this.state = state;
	}

	@Override
	@NotNull
	public String getOrderStatusDesc() {
		return this.state;
	}
}
