package com.talvalix.tab2read.ui.player
