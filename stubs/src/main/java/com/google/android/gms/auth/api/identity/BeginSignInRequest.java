// Stand-in for Google Play services One Tap sign-in (com.google.android.gms.auth.api.identity): not the real library.
// What a One Tap sign-in asks for: password and/or Google ID token (with the server client id the token is for).
package com.google.android.gms.auth.api.identity;

public final class BeginSignInRequest {
    final GoogleIdTokenRequestOptions googleIdTokenRequestOptions;

    private BeginSignInRequest(GoogleIdTokenRequestOptions googleIdTokenRequestOptions) {
        this.googleIdTokenRequestOptions = googleIdTokenRequestOptions;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private GoogleIdTokenRequestOptions googleIdTokenRequestOptions;

        /** Password credentials are never answered by the stand-in; the options are taken and not kept. */
        public Builder setPasswordRequestOptions(PasswordRequestOptions options) {
            return this;
        }

        public Builder setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) {
            this.googleIdTokenRequestOptions = options;
            return this;
        }

        /** The stand-in's screen always waits for the caller's result; the flag is taken and not kept. */
        public Builder setAutoSelectEnabled(boolean autoSelectEnabled) {
            return this;
        }

        public BeginSignInRequest build() {
            return new BeginSignInRequest(googleIdTokenRequestOptions);
        }
    }

    public static final class PasswordRequestOptions {
        private PasswordRequestOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public Builder setSupported(boolean supported) {
                return this;
            }

            public PasswordRequestOptions build() {
                return new PasswordRequestOptions();
            }
        }
    }

    public static final class GoogleIdTokenRequestOptions {
        final boolean supported;
        final String serverClientId;

        private GoogleIdTokenRequestOptions(boolean supported, String serverClientId) {
            this.supported = supported;
            this.serverClientId = serverClientId;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private boolean supported;
            private String serverClientId;

            public Builder setSupported(boolean supported) {
                this.supported = supported;
                return this;
            }

            public Builder setServerClientId(String serverClientId) {
                this.serverClientId = serverClientId;
                return this;
            }

            /** Every account on the (stand-in) device may be offered; the flag is taken and not kept. */
            public Builder setFilterByAuthorizedAccounts(boolean filterByAuthorizedAccounts) {
                return this;
            }

            public GoogleIdTokenRequestOptions build() {
                return new GoogleIdTokenRequestOptions(supported, serverClientId);
            }
        }
    }
}
