package notification

// MoreViewModelFactory hands it on to MoreViewModel, which takes a NotificationManagerCompat
typealias NotificationManagerWrapper = androidx.core.app.NotificationManagerCompat
