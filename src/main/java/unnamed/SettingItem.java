package unnamed;

/** A row of a push-setting list (a channel with its switch). */
public interface SettingItem {
}
