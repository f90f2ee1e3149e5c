package com.SolveDex.api.services;

/**
 * Built from the Gson-backed RestAdapter (AppModules). It declares no request, since nothing
 * calls one through it.
 */
public interface GsonBaseGetRequestService {
}
