package com.bralevo.unified.commons.ext

// Returns [defaultValue] when [block] throws.
inline fun <T, R> T.tryWithDefault(defaultValue: R, block: T.() -> R): R {
    return try {
        block()
    } catch (e: Throwable) {
        // Throwable is caught too, so errors such as OutOfMemoryError also give the default.
        defaultValue
    }
}

// Re-runs [block] as long as [predicate] accepts the attempt counter and the error.
fun <T, R> T.retry(predicate: (Int, Throwable) -> Boolean, block: T.() -> R): R {
    // Recursive, so every retry adds a stack frame; a predicate that never says no can overflow
    // the stack.
    fun T.retryInternal(counter: Int): R {
        return try {
            block()
        } catch (throwable: Throwable) {
            // The counter starts at 0 for the first failure, so predicate(2, e) means two retries
            // already ran.
            if (predicate(counter, throwable)) {
                retryInternal(counter + 1)
            } else {
                throw throwable
            }
        }
    }
    return retryInternal(0)
}
