package com.drake.net.request

/** Stand-in (Drake Net): HTTP methods. */
enum class Method { GET, POST, PUT, DELETE, HEAD, PATCH }
