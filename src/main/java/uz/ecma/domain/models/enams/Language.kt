/*
 * The UI languages; LocalStorage stores their names as text.
 */
package uz.ecma.domain.models.enams

enum class Language { UZB, RUS, ENGLISH }
