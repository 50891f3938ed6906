/*
 * Backs the audio player screen by handing the application, book, book repository and audio
 * service handler unchanged to the shared base player view model, adding nothing of its own.
 */
package com.talvalix.tab2read.ui.player.audio

import android.app.Application
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.service.audio.AudioServiceHandler
import com.talvalix.tab2read.service.repository.BookRepository
import com.talvalix.tab2read.ui.player.BasePlayerViewModel

class PlayerAudioViewModel(
    app: Application,
    book: DaisyBook,
    bookRepository: BookRepository,
    audioServiceHandler: AudioServiceHandler
) : BasePlayerViewModel(app, book, bookRepository, audioServiceHandler)
