// Stand-in for the Zendesk SDK's zendesk.core.AnonymousIdentity (host SDK, not served here): a user known
// only by the name and email given.
package zendesk.core;

public class AnonymousIdentity implements Identity {

    final String name;
    final String email;

    private AnonymousIdentity(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public static class Builder {
        private String name;
        private String email;

        public Builder withNameIdentifier(String name) {
            this.name = name;
            return this;
        }

        public Builder withEmailIdentifier(String email) {
            this.email = email;
            return this;
        }

        public Identity build() {
            return new AnonymousIdentity(name, email);
        }
    }
}
