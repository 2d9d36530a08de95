package platform

/**
 * Handed to MainViewModel, which picks the starting screen itself.
 */
class StartupNavigator
