package com.ixlero.ppscore.entity.Task

/**
 * Class for wrapping error message string.
 *
 * @property errorMessage The error message itself.
 */
open class TaskError(val errorMessage: String?)
