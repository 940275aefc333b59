package unnamed;

import android.content.res.Resources;
import org.jetbrains.annotations.NotNull;

@Metadata(
        d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\b\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0001\u00a2\u0006\u0002\u0010\u0003R\u001a\u0010\u0002\u001a\u00020\u0001X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0004\u0010\u0005\"\u0004\b\u0006\u0010\u0003\u00a8\u0006\u0007",
        d2 = {"Lcom/evtanix/lib/hxui/font/HXUIFontResources;", "Landroid/content/res/Resources;", "originResources", "(Landroid/content/res/Resources;)V", "getOriginResources", "()Landroid/content/res/Resources;", "setOriginResources", "hxui-lib_release"},
        k = 1,
        mv = {1, 5, 1},
        xi = 48
)
public final class HXUIFontResources extends Resources {

    @NotNull
    private Resources originResources;

    public HXUIFontResources(@NotNull Resources originResources) {
        super(originResources.getAssets(), originResources.getDisplayMetrics(), originResources.getConfiguration());
        this.originResources = originResources;
    }

    @NotNull
    public final Resources getOriginResources() {
        return originResources;
    }

    public final void setOriginResources(@NotNull Resources originResources) {
        this.originResources = originResources;
    }
}
