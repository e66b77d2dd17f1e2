package com.melsarix.mutually.compat.model;

/**
 * The same envelope as ApiResponse, under the name the login interceptor reads it by.
 */
public class ServiceResponse<T> extends ApiResponse<T> {
}
