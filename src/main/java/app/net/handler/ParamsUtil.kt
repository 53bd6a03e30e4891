package app.net.handler

import app.download.RequestHeaderProvider
import handler.DefaultRequestHeaderProvider

/** The common parameters and headers of the Retrofit calls: those of the app's default provider. */
class ParamsUtil : RequestHeaderProvider by DefaultRequestHeaderProvider()
