/*
 * Declares a Koin module that tells the dependency container how to build each view model in the
 * app. Koin runs a lambda only when a screen first requests that view model type, and the result
 * is kept in that screen's ViewModelStore. Some lambdas destructure runtime parameters that the
 * caller passes with parametersOf, and some inject the Application instance.
 */
package com.talvalix.tab2read.di

import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.data.library.LibraryItems
import com.talvalix.tab2read.data.notification.NotificationMessage
import com.talvalix.tab2read.service.repository.BookRepository
import com.talvalix.tab2read.ui.book.BookViewModel
import com.talvalix.tab2read.ui.comment.CommentViewModel
import com.talvalix.tab2read.ui.contact.ContactLibraryViewModel
import com.talvalix.tab2read.ui.detail.BookDetailViewModel
import com.talvalix.tab2read.ui.library.LibraryViewModel
import com.talvalix.tab2read.ui.link.account.LinkAccountViewModel
import com.talvalix.tab2read.ui.link.email.login.LinkLoginEmailViewModel
import com.talvalix.tab2read.ui.link.email.register.LinkRegisterEmailViewModel
import com.talvalix.tab2read.ui.login.login.LoginViewModel
import com.talvalix.tab2read.ui.login.otp.OtpViewModel
import com.talvalix.tab2read.ui.login.provider.ProviderViewModel
import com.talvalix.tab2read.ui.notification.detail.NotificationDetailViewModel
import com.talvalix.tab2read.ui.notification.list.NotificationListViewModel
import com.talvalix.tab2read.ui.player.audio.PlayerAudioViewModel
import com.talvalix.tab2read.ui.player.braille.PlayerBrailleViewModel
import com.talvalix.tab2read.ui.player.fulltext.PlayerFullTextViewModel
import com.talvalix.tab2read.ui.profile.ProfileViewModel
import com.talvalix.tab2read.ui.radio.RadioViewModel
import com.talvalix.tab2read.ui.setting.SettingViewModel
import com.talvalix.tab2read.ui.shelf.ShelfViewModel
import com.talvalix.tab2read.ui.shelf.importbraille.ImportBrailleViewModel
import com.talvalix.tab2read.ui.splashscreen.SplashScreenViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Nothing here is built when the module loads; each lambda runs lazily, when its type is
 * requested.
 */
val viewModelModule = module {
    viewModel { SplashScreenViewModel(androidApplication()) }
    viewModel { LinkAccountViewModel() }
    viewModel { LinkLoginEmailViewModel(androidApplication()) }
    viewModel { LinkRegisterEmailViewModel(androidApplication()) }
    viewModel { OtpViewModel() }
    viewModel { ProviderViewModel() }
    viewModel { LoginViewModel() }
    // Parameters bind by position, so callers must pass parametersOf(bookId, item) in that order;
    // a wrong order or type fails at creation with a cast error.
    viewModel { (bookId: String, item: LibraryItems) -> BookViewModel(bookId, item) }
    viewModel { (id: String) -> CommentViewModel(id) }
    viewModel { ContactLibraryViewModel() }
    // This combines a caller-supplied id with the Application from the container.
    viewModel { (id: String) -> BookDetailViewModel(id, androidApplication()) }
    viewModel { ShelfViewModel() }
    viewModel { (book: DaisyBook) -> PlayerBrailleViewModel(book) }
    viewModel { RadioViewModel() }
    viewModel { LibraryViewModel() }
    viewModel { NotificationListViewModel() }
    viewModel { (message: NotificationMessage) -> NotificationDetailViewModel(message) }
    viewModel { ProfileViewModel() }
    viewModel { SettingViewModel() }
    viewModel { ImportBrailleViewModel() }
    // Each player instance gets its own BookRepository, not a shared one. The last argument is
    // resolved by get() from its constructor parameter type, so that type must be defined in a
    // loaded module or creation fails at runtime.
    viewModel { (book: DaisyBook) -> PlayerAudioViewModel(androidApplication(),book, BookRepository(), get()) }
    // This is built the same way as the audio player, with its own repository.
    viewModel { (book: DaisyBook) -> PlayerFullTextViewModel(androidApplication(),book, BookRepository(), get()) }
}
