package unnamed;

/** The base of the push service's data: channels and messages. */
public class BasePushData extends BaseMessage implements SettingItem {
}
