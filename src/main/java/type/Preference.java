package type;

/**
 * Who may start a direct conversation with the user.
 */
public enum Preference {
    AllowMessagesFromAll,
    DontAllowMessages
}
