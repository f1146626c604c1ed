// Stand-in for Architectury API's Env.
package dev.architectury.utils;

public enum Env {
    CLIENT, SERVER
}
