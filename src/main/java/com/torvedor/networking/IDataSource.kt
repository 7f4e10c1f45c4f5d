/*
 * Empty marker interface that IRemoteDataSource implements.
 */
package com.torvedor.networking

interface IDataSource
