// Stand-in for Firebase Messaging's shared configuration store.
package messagingconfig;

public final class MessagingConfig {
}
