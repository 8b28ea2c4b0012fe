/*
 * Fixed set of voice genders, each with a stored id and a display name; getById resolves a stored
 * id back to its constant.
 */
package com.syratec.sat.tts.voice;

import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Optional;
import java.util.stream.Stream;

import lombok.Getter;

public enum Gender implements NamedIdObject<String> {

    FEMALE("female", "Female"),
    MALE("male", "Male");

    @Getter
    private final String id;

    @Getter
    private final String name;

    private Gender(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Optional<Gender> getById(String id) {
        // An unknown or null id matches no constant and yields an empty Optional.
        return Stream.of(Gender.values()).filter(gender -> gender.id.equals(id)).findAny();
    }

}
