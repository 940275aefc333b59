package unnamed;

import kotlin.Metadata;
import kotlin.SinceKotlin;

@Metadata(
   mv = {1, 5, 1},
   k = 1,
   d1 = {"\0\n\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\bg\u0018\u00002\u00020\u0001\u00a8\u0006\u0002"},
   d2 = {"Lkotlin/reflect/KClassifier;", "", "kotlin-stdlib"}
)
@SinceKotlin(
   version = "1.1"
)
public interface KClassifierMarker {
}
